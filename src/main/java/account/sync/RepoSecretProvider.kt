/*
 * Supplies the account secret straight from the session's accountSecret property, including null.
 */
package account.sync

import com.zenridor.feature.accountstorage.api.AccountSecretProvider

class RepoSecretProvider(val repo: AccountSession) : AccountSecretProvider {
    override suspend fun getAccountSecret(): String? = repo.accountSecret
}
