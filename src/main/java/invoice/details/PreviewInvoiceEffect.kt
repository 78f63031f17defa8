/*
 * Dispatches the preview route built from the whole invoice, then logs a preview tap typed as an
 * invoice. The dispatch is awaited before analytics runs.
 */
package invoice.details

import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.events.InvoiceType
import com.zenridor.common.analytics.events.tapPreview
import com.zenridor.domain.invoices.entity.invoice.Invoice

class PreviewInvoiceEffect(
    private val deps: InvoiceDetailsNavigateEpic
) {
    suspend operator fun invoke(
        
        
        
        it: Invoice
    ) {
        deps.dispatcher.dispatch(
            deps.routes.previewRoute(it)
        )
        GeneratedAnalytics.tapPreview(type = InvoiceType.INVOICE)
    }
}
