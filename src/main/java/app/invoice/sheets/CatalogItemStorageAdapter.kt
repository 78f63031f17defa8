/*
 * Implements the item editor's storage port by forwarding saves and deletes to the local catalog
 * gateway.
 */
package app.invoice.sheets

import com.zenridor.common.analytics.events.CatalogContext
import com.zenridor.domain.invoices.entity.catalog.Item
import com.zenridor.feature.catalogstorage.api.CatalogItemLocalGateway
import com.zenridor.feature.itemeditor.api.dependencies.ItemStoragePort

class CatalogItemStorageAdapter(
    private val storageGateway: CatalogItemLocalGateway
) : ItemStoragePort {
    override suspend fun save(item: Item) {
        storageGateway.save(listOf(item), CatalogContext.CATALOG)
    }

    override suspend fun delete(item: Item) {
        // Items without a catalogId are skipped, so delete does nothing for them.
        item.catalogId?.let { storageGateway.delete(it) }
    }
}
