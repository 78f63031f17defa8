package app.catalogclient

import com.zenridor.common.analytics.events.CatalogContext
import com.zenridor.domain.invoices.entity.catalog.Client
import com.zenridor.feature.alleren.api.dependencies.ClientStoragePort
import com.zenridor.feature.catalogstorage.api.CatalogClientLocalGateway

class CatalogClientLocalAdapter(
    private val storageGateway: CatalogClientLocalGateway
) : ClientStoragePort {
    override suspend fun save(client: Client) {
        // Saves as a one-client list, always tagged with the catalog context.
        storageGateway.save(listOf(client), CatalogContext.CATALOG)
    }

    override suspend fun delete(client: Client) {
        // Clients without a catalogId are skipped, so delete does nothing for them.
        client.catalogId?.let { storageGateway.delete(it) }
    }
}
