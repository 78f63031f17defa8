/*
 * Supplies the account secret by fetching the account through the gateway and returning its id's
 * secret.
 */
package account.sync

import com.zenridor.domain.account.gateway.AccountGateway
import com.zenridor.feature.accountstorage.api.AccountSecretProvider

class AccountRemoteSource(
    private val accountGateway: AccountGateway,
) : AccountSecretProvider {

    override suspend fun getAccountSecret(): String {
        return accountGateway.getAccount().accountId.secret
    }
}
