/*
 * Connects the catalog storage port to the local client and item gateways. Page queries choose
 * list mode or search mode from the query text, and single lookups pass the key straight through.
 */
package catalog

import androidx.paging.PagingData
import com.zenridor.domain.invoices.entity.catalog.Client
import com.zenridor.domain.invoices.entity.catalog.Item
import com.zenridor.feature.catalog.api.dependencies.CatalogStoragePort
import com.zenridor.feature.catalogstorage.api.CatalogClientLocalGateway
import com.zenridor.feature.catalogstorage.api.CatalogItemLocalGateway
import com.zenridor.feature.catalogstorage.api.CatalogPagerMode
import kotlinx.coroutines.flow.Flow

class CatalogStorageAdapter(
    private val clientGateway: CatalogClientLocalGateway,
    private val itemGateway: CatalogItemLocalGateway
) : CatalogStoragePort {

    override fun clientPageData(query: String?): Flow<PagingData<Client>> {
        // Both null and blank text fall back to the full list. For example, "  " gives List and
        // "ab" gives Search("ab"). A non-blank query is not trimmed, so " ab " is searched with
        // its spaces.
        val mode = if (query.isNullOrBlank()) {
            CatalogPagerMode.List
        } else {
            CatalogPagerMode.Search(query)
        }
        return clientGateway.pagingSource(mode)
    }

    /**
     * The same list-or-search rule as clientPageData, applied to items.
     */
    override fun itemPageData(query: String?): Flow<PagingData<Item>> {
        val mode = if (query.isNullOrBlank()) {
            CatalogPagerMode.List
        } else {
            CatalogPagerMode.Search(query)
        }
        return itemGateway.pagingSource(mode)
    }

    /**
     * The key is passed through as is; the gateway throws when no entry has it.
     */
    override suspend fun getClient(key: String): Client {
        val client = clientGateway.get(key)
        return client
    }

    /**
     * As with getClient, the key is passed through unchanged and any gateway failure propagates.
     */
    override suspend fun getItem(key: String): Item {
        val item = itemGateway.get(key)
        return item
    }
}
