/*
 * Bundles the gateways and ports for paging, stored invoices, sync, chat and preferences into one
 * holder, so they travel as a single value.
 */
package app.flow2

import com.zenridor.common.preference.PreferenceGateway
import com.zenridor.common.sync.SyncGateway
import com.zenridor.domain.invoices.gateway.InvoiceStorageGateway
import com.zenridor.feature.invoicelist.api.dependencies.InvoicesChatPort
import com.zenridor.feature.invoicelist.api.dependencies.InvoicesPagingPort

class InvoicesDependencies(
    val pagingPort: InvoicesPagingPort,
    val invoiceStorageGateway: InvoiceStorageGateway,
    val syncGateway: SyncGateway,
    val chatPort: InvoicesChatPort,
    val preferenceGateway: PreferenceGateway,
)
