/*
 * Maps a nullable account to its account id, or null.
 */
package app.bootstrap

import com.zenridor.domain.account.entity.Account

internal object AccountIdMapper : (Account?) -> Any? {

    override fun invoke(account: Account?): Any? = account?.accountId

}
