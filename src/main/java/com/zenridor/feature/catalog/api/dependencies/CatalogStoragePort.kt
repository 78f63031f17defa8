/*
 * Feeds the catalog screen. The two page flows serve the list and search views, and the get calls
 * load one entry by key.
 */
package com.zenridor.feature.catalog.api.dependencies

import androidx.paging.PagingData
import com.zenridor.domain.invoices.entity.catalog.Client
import com.zenridor.domain.invoices.entity.catalog.Item
import kotlinx.coroutines.flow.Flow

/**
 * The stored catalogs the screen lists and opens; a blank query lists everything.
 */
interface CatalogStoragePort {
    /**
     * Without a query the whole client catalog is paged.
     */
    fun clientPageData(query: String? = null): Flow<PagingData<Client>>
    fun itemPageData(query: String? = null): Flow<PagingData<Item>>
    suspend fun getClient(key: String): Client
    suspend fun getItem(key: String): Item
}
