/*
 * When invoked as a suspending function, fetches account data from the remote account API.
 */
package account.sync

import com.zenridor.feature.accountstorage.internal.api.AccountRestData

internal class FetchAccountLambda(
    private val remote: AccountRemoteStorage
) : suspend () -> AccountRestData {

    override suspend fun invoke(): AccountRestData {

        return remote.accountApi.getAccount()
    }
}
