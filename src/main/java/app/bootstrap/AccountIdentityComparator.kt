/*
 * Treats two accounts as the same when both user id and account id match.
 */
package app.bootstrap

import com.zenridor.domain.account.entity.Account

internal object AccountIdentityComparator : (Account, Account) -> Boolean {

    override fun invoke(old: Account, new: Account): Boolean =
        old.userId == new.userId && old.accountId == new.accountId

}
