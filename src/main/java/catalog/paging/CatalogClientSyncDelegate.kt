/*
 * Feeds the versioned sync base with the client catalog: upload sends every stored client,
 * download fetches the server's catalog, and saveToLocal stores the reply. The uploaded field
 * links these steps: upload keeps the list it read and download clears it, so storing a reply can
 * tell whether clients changed in the meantime. The last synced version and the changes flag live
 * in the DataStore, and the check-and-replace runs under the shared clients lock.
 */
package catalog.paging

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.catalog2.CatalogCache
import app.catalog2.CatalogClientEntity
import app.mappers.toClient
import app.mappers.toClientCatalogEntity
import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.storage.api.call.generalNetworkCall
import com.zenridor.common.storage.api.entity.GeneralStorageResult
import com.zenridor.common.sync.SyncedResource
import com.zenridor.common.sync.VersionedSyncExecutorDelegate
import com.zenridor.common.utils.Dispatchers
import com.zenridor.common.utils.preferences.get
import com.zenridor.common.utils.preferences.save
import com.zenridor.feature.catalogstorage.internal.api.CatalogApi
import com.zenridor.feature.catalogstorage.internal.api.ClientCatalogData
import com.zenridor.feature.catalogstorage.internal.api.ClientCatalogItems
import kotlinx.coroutines.sync.withLock

/**
 * Syncs the client catalog against the server, tracking the last synced version and a dirty flag
 * in preferences.
 */
internal class CatalogClientSyncDelegate(
    private val dao: CatalogCache,
    private val api: CatalogApi,
    private val dataStore: DataStore<Preferences>,
    private val dispatchers: Dispatchers,
) : VersionedSyncExecutorDelegate<ClientCatalogData>(SyncedResource.Clients) {

    /**
     * The stored clients as the last upload read them.
     */
    private var uploaded: List<CatalogClientEntity>? = null

    /**
     * With no stored version this answers 0.
     */
    override suspend fun getLastSyncedVersion(): Int = dataStore.get(CatalogSyncKeys.clientLastSyncedVersionKey, 0)

    /**
     * Defaults to true, so a fresh install with no stored flag is treated as dirty.
     */
    override suspend fun hasLocalChanges(): Boolean = dataStore.get(CatalogSyncKeys.clientHasLocalChangesKey, true)

    /**
     * Always false, so this delegate never reports the catalog as marked for deletion.
     */
    override suspend fun isMarkedForDeletion(): Boolean = false

    /**
     * Uploads the whole stored catalog under the given version, not just changed clients.
     */
    override suspend fun upload(version: Int): GeneralStorageResult<ClientCatalogData> {
        val clients = dao.getAllItems()
        // Kept so saveClientsLocally can compare it with the stored clients when the reply comes
        // back.
        uploaded = clients
        val data = ClientCatalogData(
            version = version,
            data = ClientCatalogItems(
                items = clients.map { it.toClient() },
            ),
        )

        // No retry policy is passed, so each call runs once and a thrown exception comes back as
        // an Error.
        @Suppress("RedundantLambdaArrow")
        return generalNetworkCall(dispatchers) { api.putClients(data) }
    }

    override suspend fun download(): GeneralStorageResult<ClientCatalogData> {
        // On a version clash the server's catalog replaces the stored one as it is.
        uploaded = null
        @Suppress("RedundantLambdaArrow")
        return generalNetworkCall(dispatchers) { api.getClients() }
    }

    /**
     * Expects the value returned by download or upload to be ClientCatalogData; any other type
     * throws ClassCastException.
     */
    override suspend fun saveToLocal(item: ClientCatalogData) = saveClientsLocally(item)

    private suspend fun saveClientsLocally(data: ClientCatalogData) {
        // A client saved while the upload ran stays, still marked, at the version the server now
        // holds, so the sync scheduled with it pushes it.
        CatalogWriteLocks.clients.withLock {
            // Example: upload read clients [A, B], and a new client C was saved before the reply.
            // [A, B, C] differs, so only the version moves and the flag stays set. After a
            // download, uploaded is null and the check is skipped.
            if (uploaded != null && dao.getAllItems() != uploaded) {
                dataStore.save(CatalogSyncKeys.clientLastSyncedVersionKey, data.version)
                // return inside the inline withLock leaves the whole function with the lock
                // released, so the analytics property below is not updated on this path.
                return
            }
            val items = data.data.items
            dao.put(items.map { it.toClientCatalogEntity() })
            // Runs after put with the ids just received; every item needs a non-null catalogId or
            // this throws.
            dao.delete(items.map { it.catalogId!! })

            dataStore.save(CatalogSyncKeys.clientLastSyncedVersionKey, data.version)
            // Cleared only after the items and version are saved, so a failure midway keeps the
            // catalog marked dirty.
            dataStore.save(CatalogSyncKeys.clientHasLocalChangesKey, false)
        }
        // Read after the lock is released, so a concurrent write may already be counted.
        val size = dao.countClients()
        GeneratedAnalytics.setProperty("catalog_clients", size.toString())
    }

    override suspend fun delete(version: Int): GeneralStorageResult<Unit> {
        throw NotImplementedError()
    }

    override suspend fun deleteLocal() {
    }
}
