/*
 * Flips an invoice's paid status, saves the result and schedules that invoice for sync.
 */
package invoice.epic

import com.zenridor.common.sync.SyncedResource
import com.zenridor.common.sync.scheduleSync
import com.zenridor.domain.invoices.entity.invoice.Invoice
import com.zenridor.domain.invoices.entity.invoice.togglePaidStatus

internal class TogglePaidStatusEffect(
    private val epic: InvoiceEpic
) {

    suspend operator fun invoke(original: Invoice) {
        // A null result from togglePaidStatus stops here, so nothing is saved or synced.
        val invoice = original.togglePaidStatus() ?: return
        epic.invoiceGateway.saveInvoice(invoice)
        epic.syncGateway.scheduleSync(SyncedResource.Invoice(original.id))
    }

}
