package catalog.paging

import com.zenridor.feature.catalogstorage.internal.api.ItemCatalogData

/**
 * Uploads the prepared catalog data through the executor's API and returns the server's reply.
 */
class PutItemsAction(private val syncer: CatalogSyncExecutor, private val itemData: ItemCatalogData) :
    suspend () -> ItemCatalogData {
    override suspend fun invoke(): ItemCatalogData {
        return syncer.api.putItems(itemData)
    }
}
