/*
 * Wraps one item catalog upload as a call to the executor's api, which the executor builds and
 * runs inside its network call.
 */
package catalog.paging

import com.zenridor.common.storage.api.entity.ApiResponse
import com.zenridor.feature.catalogstorage.internal.api.ItemCatalogData

internal class PutItemsAction(private val syncer: CatalogSyncExecutor, private val itemData: ItemCatalogData) :
    suspend () -> ApiResponse<ItemCatalogData> {
    override suspend fun invoke(): ApiResponse<ItemCatalogData> {
        return syncer.api.putItems(itemData)
    }
}
