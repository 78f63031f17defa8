/*
 * Flips an invoice's paid status, saves the result and schedules a sync for the original invoice's
 * id. It then logs the new status name for the details screen. When togglePaidStatus returns null,
 * nothing is saved, synced or logged.
 */
package invoice.details

import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.events.InvoiceDetailsContext
import com.zenridor.common.analytics.events.markInvoice
import com.zenridor.common.sync.SyncedResource
import com.zenridor.common.sync.scheduleSync
import com.zenridor.domain.invoices.entity.invoice.Invoice
import com.zenridor.domain.invoices.entity.invoice.togglePaidStatus

class TogglePaidStatusEffect(private val owner: InvoiceDetailsEpic) {
    
    suspend operator fun invoke(res: Invoice) {
        res.togglePaidStatus()?.let {
            owner.invoiceGateway.saveInvoice(it)
            owner.syncGateway.scheduleSync(SyncedResource.Invoice(res.id))
            GeneratedAnalytics.markInvoice(InvoiceDetailsContext.INVOICE_DETAILS, it.status.name)
        }
    }
    
}
