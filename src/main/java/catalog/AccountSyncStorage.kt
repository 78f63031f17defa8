package catalog

import com.zenridor.common.storage.api.entity.GeneralStorageResult
import com.zenridor.common.sync.SyncExecutor
import com.zenridor.common.sync.SyncedResource
import com.zenridor.feature.accountstorage.api.AccountRemoteStorageGateway

/**
 * Runs the account's sync: the gateway brings the local account and the server's copy in line.
 */
class AccountSyncStorage(
    private val gateway: AccountRemoteStorageGateway,
) : SyncExecutor {

    /**
     * Force is ignored: the account sync also pulls the server's changes, so it always runs.
     */
    override suspend fun executeSync(
        resource: SyncedResource,
        force: Boolean,
    ): GeneralStorageResult<Unit> = gateway.syncDataWithServer()

    override fun isSupported(resource: SyncedResource): Boolean =
        resource is SyncedResource.Account
}
