/*
 * Fetches catalog items through the api held by the sync executor.
 */
package catalog.paging

internal class CatalogItemsFetcher(private val holder: CatalogSyncExecutor) {

    suspend fun fetch() = holder.api.getItems()
}
