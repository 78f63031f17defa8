/*
 * Adapts the storage gateway to the domain's account gateway by passing both calls straight
 * through.
 */
package account.sync

import com.zenridor.domain.account.entity.Account
import com.zenridor.domain.account.gateway.AccountGateway
import com.zenridor.feature.accountstorage.api.AccountStorageGateway
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

/**
 * The domain's view of the local account: the account of the storage gateway, once it exists.
 */
internal class DomainAccountGateway(private val storage: AccountStorageGateway) : AccountGateway {
    /**
     * filterNotNull hides the storage's null, so a collector gets nothing until an account exists
     * and then sees each later value.
     */
    override fun observeAccount(): Flow<Account> = storage.observeAccount().filterNotNull()

    override suspend fun getAccount(): Account = storage.getAccount()
}
