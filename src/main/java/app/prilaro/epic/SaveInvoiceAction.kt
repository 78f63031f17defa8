/*
 * Persists the edited invoice and any changed catalog entries, schedules their sync, navigates
 * away and logs analytics. The steps run in a fixed order: the stored last invoice number, then
 * the client and items, then the invoice, then the sync request, navigation and analytics events.
 */
package app.prilaro.epic

import app.invoice.editor.PrilaRoState
import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.events.InvoiceType
import com.zenridor.common.analytics.events.addNotes
import com.zenridor.common.analytics.events.createInvoice
import com.zenridor.common.analytics.events.editInvoice
import com.zenridor.common.sync.SyncedResource
import com.zenridor.common.utils.navigation.Route
import com.zenridor.common.utils.redux.Action
import com.zenridor.domain.invoices.entity.catalog.withCatalogDefaults
import com.zenridor.domain.invoices.entity.invoice.asEvent
import com.zenridor.domain.invoices.entity.invoice.withCatalogIds
import com.zenridor.domain.invoices.entity.invoice.withFilledAmounts

/**
 * Saves the invoice in the editor: catalog entries first, then the invoice, then its sync.
 */
object SaveInvoiceAction : Action

internal class SaveInvoiceEffect(private val owner: PrilaRoEpic) {
    suspend operator fun invoke(action: PrilaRoState) {
        // With no invoice in the state, nothing is saved, synced or navigated.
        val invoice = action.invoice ?: return
        if (action.numberState.shouldUpdateNumber && invoice.number != null) {
            owner.invoiceNumberGateway.setLastInvoiceNumber(invoice.number!!)
        }
        // Catalog ids and filled amounts are applied once here, so the catalog saves, the invoice
        // save, the sync id and the analytics all use the same values.
        val filledInvoice = invoice
            .withCatalogIds()
            .withFilledAmounts()
        if (action.hasClientChanges) {
            // A true hasClientChanges requires a non-null client, or the !! throws before the
            // invoice is saved.
            owner.catalogPort.saveClient(filledInvoice.client!!)
        }
        if (action.hasItemChanges) {
            owner.catalogPort.saveItems(filledInvoice.items.map { it.withCatalogDefaults() })
        }
        owner.invoiceGateway.saveInvoice(filledInvoice)
        // Clients and Items are synced only when they changed, and the saved invoice is always
        // included by its id. For example, with only item changes the list is Items followed by
        // Invoice(id).
        owner.syncGateway.scheduleSync(
            listOfNotNull(
                if (action.hasClientChanges) SyncedResource.Clients else null,
                if (action.hasItemChanges) SyncedResource.Items else null,
                SyncedResource.Invoice(filledInvoice.id),
            ),
        )
        // Leaves the editor first. For a screen opened without an invoice id, the new invoice's
        // details route is pushed after.
        owner.navDispatcher.dispatch(Route.back)
        if (owner.screenParams.invoiceId.isNullOrEmpty()) {
            owner.navDispatcher.dispatch(
                owner.navigationPort.invoiceDetailsRoute(filledInvoice.id),
            )
        }
        // A null screen invoiceId is logged as a creation, and any other value as an edit.
        if (owner.screenParams.invoiceId == null) {
            GeneratedAnalytics.createInvoice(
                filledInvoice.totalAmount.toDouble(),
                filledInvoice.discount != null,
                false,
                filledInvoice.tax != null,
                filledInvoice.items.size,
                0,
                filledInvoice.status.asEvent(),
            )
        } else {
            GeneratedAnalytics.editInvoice(
                filledInvoice.totalAmount.toDouble(),
                filledInvoice.discount != null,
                filledInvoice.tax != null,
                filledInvoice.items.size,
                0,
                filledInvoice.status.name,
            )
        }
        if (action.notesWasChanged) {
            GeneratedAnalytics.addNotes(InvoiceType.INVOICE)
        }
    }
}
