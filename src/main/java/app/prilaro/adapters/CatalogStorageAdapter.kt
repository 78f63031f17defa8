/*
 * Backs the invoice feature's catalog storage port with the local client and item gateways,
 * passing reads straight through.
 */
package app.prilaro.adapters

import com.zenridor.common.analytics.events.CatalogContext
import com.zenridor.domain.invoices.entity.catalog.Client
import com.zenridor.domain.invoices.entity.catalog.Item
import com.zenridor.feature.catalogstorage.api.CatalogClientLocalGateway
import com.zenridor.feature.catalogstorage.api.CatalogItemLocalGateway
import com.zenridor.feature.prilaro.api.dependencies.CatalogStoragePort

internal class CatalogStorageAdapter(
    private val clientGateway: CatalogClientLocalGateway,
    private val itemGateway: CatalogItemLocalGateway,
) : CatalogStoragePort {
    override suspend fun getClient(id: String): Client? = clientGateway.get(id)

    override suspend fun getItem(id: String): Item? = itemGateway.get(id)

    /**
     * The single client is wrapped in a one-element list for the gateway's list-based save, and
     * both saves tag the write with CatalogContext.INVOICE.
     */
    override suspend fun saveClient(client: Client) {
        clientGateway.save(listOf(client), CatalogContext.INVOICE)
    }

    override suspend fun saveItems(items: List<Item>) {
        itemGateway.save(items, CatalogContext.INVOICE)
    }
}
