/*
 * Keeps catalog items in a local cache through the dao, keeps a DataStore flag marking unsynced
 * local changes, and reports the item count to analytics. save and delete each write to the dao
 * and set that flag together inside the shared items lock. After the lock is released, they
 * publish the new count. pagingSource builds a Pager whose factory reads entities from this same
 * dao and maps every page to Item.
 */
package catalog.paging

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.paging.Pager
import androidx.paging.PagingData
import androidx.paging.map
import app.catalog2.CatalogItemEntity
import app.catalog2.ItemCache
import app.mappers.toEntity
import app.mappers.toItem
import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.events.CatalogContext
import com.zenridor.common.analytics.events.CatalogType
import com.zenridor.common.analytics.events.createCatalogItem
import com.zenridor.common.utils.preferences.save
import com.zenridor.domain.invoices.entity.catalog.Item
import com.zenridor.feature.catalogstorage.api.CatalogItemLocalGateway
import com.zenridor.feature.catalogstorage.api.CatalogPagerMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.withLock

internal class CatalogItemLocalDataSource(
    val dao: ItemCache,
    private val dataStore: DataStore<Preferences>
) : CatalogItemLocalGateway {

    override suspend fun save(
        itemList: List<Item>,
        context: CatalogContext
    ) {
        // For each item, the analytics creation event fires only when no cached row has that
        // catalogId. This check runs before the insert and outside the lock. A null catalogId
        // throws here, before anything is written.
        itemList.forEach { item ->
            val existing = dao.get(catalogId = item.catalogId!!)
            if (existing == null) {
                GeneratedAnalytics.createCatalogItem(context, CatalogType.ITEM)
            }
        }

        // The insert and the changes flag happen under one lock, so no other holder of the lock
        // runs between them.
        CatalogWriteLocks.items.withLock {
            dao.insertAll(items = itemList.map { it.toEntity() })

            dataStore.save(key = CatalogSyncKeys.itemHasLocalChangesKey, value = true)
        }

        // The count is read after the lock is released, so a concurrent write may already be
        // included in it.
        GeneratedAnalytics.setProperty("catalog_items", dao.countCatalogItems().toString())
    }

    override suspend fun isEmpty(): Boolean {
        return dao.countCatalogItems() == 0
    }

    override suspend fun delete(catalogId: String) {
        CatalogWriteLocks.items.withLock {
            dao.delete(catalogId = catalogId)

            dataStore.save(key = CatalogSyncKeys.itemHasLocalChangesKey, value = true)
        }

        GeneratedAnalytics.setProperty("catalog_items", dao.countCatalogItems().toString())
    }

    override suspend fun get(catalogId: String): Item {
        // Throws when no cached row has this catalogId, rather than returning null.
        return dao.get(catalogId = catalogId)!!.toItem()
    }

    override fun pagingSource(mode: CatalogPagerMode): Flow<PagingData<Item>> {
        val pagingConfig = CatalogDefaults.getDefaultPolicy()
        val pager = Pager(
            config = pagingConfig,
            pagingSourceFactory = CatalogPagingSourceFactory(mode = mode, gateway = this)
        )
        // The Pager emits entity pages. Each page is mapped to Item, so callers never see
        // CatalogItemEntity.
        return pager.flow
            .map { pagingData -> pagingData.map { entity: CatalogItemEntity -> entity.toItem() } }
    }
}
