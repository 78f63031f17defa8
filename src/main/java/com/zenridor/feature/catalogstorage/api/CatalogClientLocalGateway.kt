/*
 * Reads and writes the client catalog on the device and pages it either as a full list or for a
 * search term.
 */
package com.zenridor.feature.catalogstorage.api

import androidx.paging.PagingData
import com.zenridor.common.analytics.events.CatalogContext
import com.zenridor.domain.invoices.entity.catalog.Client
import kotlinx.coroutines.flow.Flow

/**
 * The client catalog on the device; every write marks it as changed for the next sync.
 */
interface CatalogClientLocalGateway {
    /**
     * Writes a whole list at once. The analytics CatalogContext travels with the write.
     */
    suspend fun save(items: List<Client>, context: CatalogContext)
    suspend fun get(catalogId: String): Client
    suspend fun delete(catalogId: String)
    suspend fun isEmpty(): Boolean
    /**
     * Pass CatalogPagerMode.List for everything or CatalogPagerMode.Search for matches.
     */
    fun pagingSource(mode: CatalogPagerMode): Flow<PagingData<Client>>
}
