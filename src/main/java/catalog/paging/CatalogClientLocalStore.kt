/*
 * Keeps catalog clients in the local cache and records that they need syncing. Saves and deletes
 * take the shared clients write lock, so the cache write and setting the local-changes flag in
 * DataStore happen together. After each write, the current client count is sent as an analytics
 * property. Lookups, the emptiness check and the paging flow all read from the same cache.
 */
package catalog.paging

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.paging.Pager
import androidx.paging.PagingData
import androidx.paging.map
import app.catalog2.CatalogCache
import app.mappers.toClient
import app.mappers.toClientCatalogEntity
import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.events.CatalogContext
import com.zenridor.common.analytics.events.CatalogType
import com.zenridor.common.analytics.events.createCatalogItem
import com.zenridor.common.utils.preferences.save
import com.zenridor.domain.invoices.entity.catalog.Client
import com.zenridor.feature.catalogstorage.api.CatalogClientLocalGateway
import com.zenridor.feature.catalogstorage.api.CatalogPagerMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.withLock

class CatalogClientLocalStore(
    val dao: CatalogCache,
    private val dataStore: DataStore<Preferences>,
) : CatalogClientLocalGateway {
    override suspend fun save(items: List<Client>, context: CatalogContext) {
        items.forEach {
            // Every item must have a catalogId, or this throws before anything is written. The
            // lookup runs before the lock, so an item counts as new based on the cache as it was
            // before this save.
            val exist = dao.find(it.catalogId!!)
            if (exist == null) {
                GeneratedAnalytics.createCatalogItem(context, CatalogType.CLIENT)
            }
        }
        // Holding the lock keeps the batch put and the dirty flag together against any other
        // holder of the clients lock.
        CatalogWriteLocks.clients.withLock {
            dao.put(items.map { it.toClientCatalogEntity() })
            dataStore.save(CatalogSyncKeys.clientHasLocalChangesKey, true)
        }
        // The count is read after the lock is released, so it may already include other writers'
        // changes.
        val size = dao.countClients()
        GeneratedAnalytics.setProperty("catalog_clients", size.toString())
    }

    /**
     * Throws if no cached entry exists for the id.
     */
    override suspend fun get(catalogId: String): Client = dao.find(catalogId)!!.toClient()

    override suspend fun delete(catalogId: String) {
        CatalogWriteLocks.clients.withLock {
            dao.delete(catalogId)
            dataStore.save(CatalogSyncKeys.clientHasLocalChangesKey, true)
        }
        val size = dao.countClients()
        GeneratedAnalytics.setProperty("catalog_clients", size.toString())
    }

    override suspend fun isEmpty(): Boolean = dao.countClients() == 0

    /**
     * The factory receives this store, and each loaded entity is mapped back to Client.
     */
    override fun pagingSource(mode: CatalogPagerMode): Flow<PagingData<Client>> = Pager(
        config = CatalogDefaults.defaultPolicy,
        pagingSourceFactory = CatalogPagerSourceFactory(mode, this)
    ).flow.map { pagingData -> pagingData.map { it.toClient() } }
}
