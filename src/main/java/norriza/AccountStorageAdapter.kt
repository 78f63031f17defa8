/*
 * Implements AccountPort for the business profile feature by forwarding both account calls
 * unchanged to AccountStorageGateway. The class adds no state, mapping or error handling of its
 * own.
 */
package norriza

import com.zenridor.domain.account.entity.Account
import com.zenridor.feature.accountstorage.api.AccountStorageGateway
import com.zenridor.feature.businessprofile.api.dependencies.AccountPort

class AccountStorageAdapter(private val accountStorageGateway: AccountStorageGateway): AccountPort {
    override suspend fun getAccount(): Account {
        return accountStorageGateway.getAccount()
    }

    override suspend fun updateAccount(account: Account) {
        accountStorageGateway.updateAccount(account)
    }
}
