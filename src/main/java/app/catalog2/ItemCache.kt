package app.catalog2

import androidx.paging.PagingSource

/**
 * The catalog_item table; CatalogConverters runs the queries.
 */
interface ItemCache {
    suspend fun get(catalogId: String): CatalogItemEntity?

    suspend fun getAllItemsOnce(): List<CatalogItemEntity>

    /**
     * Inserts or replaces by catalogId.
     */
    suspend fun insertAll(items: List<CatalogItemEntity>)

    suspend fun delete(catalogId: String)

    /**
     * Deletes every item whose catalogId is not in [catalogIds].
     */
    suspend fun deleteAllNonRecurringBut(catalogIds: List<String>)

    suspend fun countCatalogItems(): Int

    /**
     * Items ordered by name.
     */
    fun pagingSource(): PagingSource<Int, CatalogItemEntity>

    /**
     * Items whose name or description matches the LIKE pattern [searchTerm], ordered by name.
     */
    fun searchPagingSource(searchTerm: String): PagingSource<Int, CatalogItemEntity>
}
