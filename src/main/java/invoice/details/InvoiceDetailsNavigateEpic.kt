/*
 * Routes the details screen's navigation actions to the dispatcher: four flows run side by side
 * under merge, each filtering one action type and acting in onEach, and all but back first need
 * the shown invoice.
 */
package invoice.details

import com.zenridor.common.utils.coroutines.skipAll
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Epic
import com.zenridor.common.utils.redux.NavigateBackAction
import com.zenridor.domain.invoices.entity.invoice.Invoice
import com.zenridor.feature.invoicedetails.api.dependencies.InvoiceDetailsNavPort
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import redux.EditInvoiceAction
import redux.InvoiceDetailsState
import redux.OpenPaymentsAction
import redux.PreviewInvoiceAction

/**
 * Leaves the details for the screens [routes] names, through [dispatcher]. Editing, preview and
 * payments need the shown invoice, so they do nothing before it is read.
 */
class InvoiceDetailsNavigateEpic(
    val dispatcher: NavigationDispatcher,
    val routes: InvoiceDetailsNavPort,
) : Epic<InvoiceDetailsState> {

    /**
     * Payments builds its route from the invoice id alone, while edit and preview pass the whole
     * invoice to their effect classes.
     */
    override fun act(states: Flow<InvoiceDetailsState>, actions: Flow<Action>): Flow<Action> = merge(
        actions.filterIsInstance<NavigateBackAction>().onEach(NavigateBackEffect(this)::invoke),
        actions.filterIsInstance<EditInvoiceAction>().shownInvoice(states).onEach(EditInvoiceEffect(this)::invoke),
        actions.filterIsInstance<PreviewInvoiceAction>().shownInvoice(states)
            .onEach(PreviewInvoiceEffect(this)::invoke),
        actions.filterIsInstance<OpenPaymentsAction>().shownInvoice(states)
            .onEach { dispatcher.dispatch(routes.paymentsRoute(it.id)) },
    ).skipAll()

    /**
     * For each action, reads the current state once and emits its invoice, or nothing while it is
     * null, so a tap before loading is dropped rather than queued; transformLatest cancels a
     * lookup still pending when a newer action arrives.
     */
    private fun Flow<Action>.shownInvoice(states: Flow<InvoiceDetailsState>): Flow<Invoice> =
        transformLatest { states.first().invoice?.let { emit(it) } }
}
