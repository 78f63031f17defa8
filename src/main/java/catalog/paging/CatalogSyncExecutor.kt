/*
 * Keeps the cached item catalog in step with the server under a version number. Upload reads every
 * cached item into uploaded and sends them with the given version, while download clears that
 * snapshot and fetches the server's catalog. saveToLocal then writes the result under the items
 * write lock. If the cache changed after the upload read it, only the version is stored and the
 * local-changes flag keeps its value.
 */
package catalog.paging

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.catalog2.CatalogItemEntity
import app.catalog2.ItemCache
import com.zenridor.common.analytics.api.GeneratedAnalytics
import app.mappers.toEntity
import app.mappers.toItem
import com.zenridor.common.storage.api.call.generalNetworkCall
import com.zenridor.common.storage.api.entity.GeneralStorageResult
import com.zenridor.common.sync.SyncedResource
import com.zenridor.common.sync.VersionedSyncExecutorDelegate
import com.zenridor.common.utils.Dispatchers
import com.zenridor.common.utils.preferences.get
import com.zenridor.common.utils.preferences.save
import com.zenridor.feature.catalogstorage.internal.api.CatalogApi
import com.zenridor.feature.catalogstorage.internal.api.ItemCatalogData
import com.zenridor.feature.catalogstorage.internal.api.ItemCatalogItems
import kotlinx.coroutines.sync.withLock

internal class CatalogSyncExecutor(
    private val dao: ItemCache,
    val api: CatalogApi,
    private val dataStore: DataStore<Preferences>,
    private val dispatchers: Dispatchers,
) : VersionedSyncExecutorDelegate<ItemCatalogData>(SyncedResource.Items) {

    /**
     * The cached items as the last upload read them.
     */
    private var uploaded: List<CatalogItemEntity>? = null

    /**
     * Defaults to 0 when no version has been stored yet.
     */
    override suspend fun getLastSyncedVersion(): Int = dataStore[CatalogSyncKeys.itemLastSyncedVersionKey, 0]

    /**
     * Defaults to true, so a store with no saved flag counts as having changes to upload.
     */
    override suspend fun hasLocalChanges(): Boolean = dataStore[CatalogSyncKeys.itemHasLocalChangesKey, true]

    override suspend fun isMarkedForDeletion(): Boolean = false

    override suspend fun download(): GeneralStorageResult<ItemCatalogData> {
        // On a version clash the server's catalog replaces the cached one as it is.
        uploaded = null
        return generalNetworkCall(dispatchers = dispatchers) { CatalogItemsFetcher(this).fetch() }
    }

    override suspend fun delete(version: Int): GeneralStorageResult<Unit> {
        throw NotImplementedError()
    }

    override suspend fun deleteLocal() {}

    override suspend fun upload(version: Int): GeneralStorageResult<ItemCatalogData> {
        val items = dao.getAllItemsOnce()
        uploaded = items
        val itemData = ItemCatalogData(
            version,
            ItemCatalogItems(items.map { it.toItem() })
        )
        return generalNetworkCall(dispatchers = dispatchers) { PutItemsAction(this, itemData)() }
    }

    override suspend fun saveToLocal(data: ItemCatalogData) {
        // An item saved while the upload ran stays, still marked, at the version the server now
        // holds, so the sync scheduled with it pushes it.
        CatalogWriteLocks.items.withLock {
            // Compares the whole lists. For example, one item added after the upload read 10 gives
            // 11 against 10, so the server data is not written.
            if (uploaded != null && dao.getAllItemsOnce() != uploaded) {
                dataStore.save(CatalogSyncKeys.itemLastSyncedVersionKey, data.version)
                return
            }
            saveItems(data)
        }
    }

    /**
     * Inserts the server items before calling deleteAllNonRecurringBut with their ids. Only after
     * both calls are the version stored and the local-changes flag cleared.
     */
    private suspend fun saveItems(itemData: ItemCatalogData) {
        dao.insertAll(itemData.data.items.map { it.toEntity() })
        // The !! throws if any server item has no catalogId, and that happens after the insert
        // above has already run.
        dao.deleteAllNonRecurringBut(itemData.data.items.map { it.catalogId!! })
        dataStore.save(CatalogSyncKeys.itemLastSyncedVersionKey, itemData.version)
        dataStore.save(CatalogSyncKeys.itemHasLocalChangesKey, false)
        // Publishes the item count as an analytics property, counted after the write.
        GeneratedAnalytics.setProperty("catalog_items", dao.countCatalogItems().toString())
    }
}
