/*
 * Connects the invoice list's paging port to the local storage gateway and passes the paid filter
 * straight through.
 */
package app.invoice

import com.zenridor.feature.invoicelist.api.dependencies.InvoicesPagingPort
import com.zenridor.feature.invoicestorage.api.InvoiceLocalStorageGateway

/**
 * Gives the invoice list its paged invoices from the local storage.
 */
class InvoiceLocalStorageAdapter(private val gateway: InvoiceLocalStorageGateway) : InvoicesPagingPort {
    override fun pagingSource(isPaid: Boolean) = gateway.pagingSource(isPaid)
}
