/*
 * Bundles the account, account-storage and sync gateways that AccountLocaleSync uses, and owns a
 * loading flag that AccountLocaleSync sets to true.
 */
package app.core

import com.zenridor.common.sync.SyncGateway
import com.zenridor.domain.account.gateway.AccountGateway
import com.zenridor.feature.accountstorage.api.AccountStorageGateway
import contract.AccountSyncPort
import kotlinx.coroutines.flow.MutableStateFlow

class AccountSyncDeps(
    val accountGateway: AccountGateway,
    val accountStorageGateway: AccountStorageGateway,
    val syncGateway: SyncGateway
) : AccountSyncPort {
    val loading: MutableStateFlow<Boolean> = MutableStateFlow(false)
}
