/*
 * Builds a new PagingSource over cached item entities each time the Pager invokes it. The pager
 * mode decides whether that source is the full list or a search.
 */
package catalog.paging

import androidx.paging.PagingSource
import app.catalog2.CatalogItemEntity
import com.zenridor.feature.catalogstorage.api.CatalogPagerMode

internal class CatalogPagingSourceFactory(
    private val mode: CatalogPagerMode,
    private val gateway: CatalogItemLocalDataSource
) : () -> PagingSource<Int, CatalogItemEntity> {
    override fun invoke(): PagingSource<Int, CatalogItemEntity> {
        return when (mode) {
            // List mode pages over all cached entities with no filter.
            CatalogPagerMode.List -> gateway.dao.pagingSource()
            // The term is wrapped in SQL wildcards for a LIKE match
            is CatalogPagerMode.Search -> gateway.dao.searchPagingSource(
                searchTerm = "%${mode.term}%"
            )
        }
    }
}
