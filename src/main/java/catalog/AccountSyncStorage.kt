/*
 * Hands account sync straight to the remote gateway and claims only the Account resource.
 */
package catalog

import com.zenridor.common.storage.api.entity.GeneralStorageResult
import com.zenridor.common.sync.SyncExecutor
import com.zenridor.common.sync.SyncedResource
import com.zenridor.feature.accountstorage.api.AccountRemoteStorageGateway

/**
 * Syncs the account with the server; the gateway decides which copy wins, so force changes
 * nothing here.
 */
class AccountSyncStorage(
    private val remoteStorageGateway: AccountRemoteStorageGateway,
) : SyncExecutor {

    /**
     * resource is ignored too; the gateway's result is returned unchanged, failures included.
     */
    override suspend fun executeSync(resource: SyncedResource, force: Boolean): GeneralStorageResult<Unit> =
        remoteStorageGateway.syncDataWithServer()

    /**
     * Any other resource gets false.
     */
    override fun isSupported(resource: SyncedResource): Boolean = resource is SyncedResource.Account
}
