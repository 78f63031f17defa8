/*
 * Schedules a sync of the invoice named in the owner's screen params. The collector it is handed
 * is never used.
 */
package invoice.details

import com.zenridor.common.sync.SyncedResource
import com.zenridor.common.sync.scheduleSync
import kotlinx.coroutines.flow.FlowCollector

class InvoiceSyncOnInvoicesEffect(private val owner: InvoiceDetailsEpic) {
    suspend operator fun invoke(res: FlowCollector<*>) {
        owner.syncGateway.scheduleSync(SyncedResource.Invoice(owner.params.invoiceId))
    }
}
