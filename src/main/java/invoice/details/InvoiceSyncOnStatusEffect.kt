/*
 * Schedules a sync of the owner's invoice for each ContinueAction it receives. The content of the
 * action is not read.
 */
package invoice.details

import com.zenridor.common.sync.SyncedResource
import com.zenridor.common.sync.scheduleSync
import redux.ContinueAction

class InvoiceSyncOnStatusEffect(private val owner: InvoiceDetailsEpic) {
    suspend operator fun invoke(res: ContinueAction) {
        owner.syncGateway.scheduleSync(
            SyncedResource.Invoice(owner.params.invoiceId)
        )
    }
}
