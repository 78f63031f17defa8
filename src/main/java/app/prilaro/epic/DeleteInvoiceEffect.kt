/*
 * Deletes the state's invoice when it has an id, schedules its sync and logs the deletion, then
 * pops back to the invoice list route.
 */
package app.prilaro.epic

import app.invoice.editor.PrilaRoState
import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.events.deleteInvoice
import com.zenridor.common.sync.SyncedResource
import com.zenridor.common.utils.navigation.Route

class DeleteInvoiceEffect(
    private val epic: PrilaRoEpic,
) {
    suspend operator fun invoke(state: PrilaRoState) {
        state.invoiceId?.let { invoiceId ->
            epic.invoiceGateway.deleteInvoice(invoiceId)
            epic.syncGateway.scheduleSync(listOf(SyncedResource.Invoice(invoiceId)))
            GeneratedAnalytics.deleteInvoice()
        }
        // This runs even when invoiceId is null, so an unsaved invoice simply closes.
        epic.navDispatcher.dispatch(Route.popUntil(epic.navigationPort.invoiceListRoute()))
    }
}
