/*
 * Dispatches the edit route built from the invoice's id, then records an edit-tap analytics event
 * once the dispatch returns.
 */
package invoice.details

import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.events.tapEditInvoice
import com.zenridor.domain.invoices.entity.invoice.Invoice

class EditInvoiceEffect(private val deps: InvoiceDetailsNavigateEpic) {
    suspend operator fun invoke(it: Invoice) {
        deps.dispatcher.dispatch(
            deps.routes.editInvoiceRoute(
                invoiceId = it.id
            )
        )
        GeneratedAnalytics.tapEditInvoice()
    }
}
