/*
 * Merges four branches into the single action stream of the invoice details screen. Changes to the
 * stored invoice become ChangedAction, and the invoices sync status becomes ShowRefreshingAction
 * carrying its in-progress flag. The two remaining branches only run side effects and emit
 * nothing, because skipAll drops their items. Each effect class gets this epic and reads its
 * params and gateways.
 */
package invoice.details

import com.zenridor.common.sync.SyncGateway
import com.zenridor.common.sync.SyncedResource
import com.zenridor.common.sync.isInProgress
import com.zenridor.common.utils.Dispatchers
import com.zenridor.common.utils.coroutines.skipAll
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Epic
import com.zenridor.domain.invoices.gateway.InvoiceStorageGateway
import com.zenridor.feature.invoicedetails.api.InvoiceDetailsScreenParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import redux.ChangedAction
import redux.ContinueAction
import redux.InvoiceDetailsState
import redux.ShowRefreshingAction
import redux.TogglePaidAction

/**
 * The properties are public because the effect classes read them from their owner.
 */
class InvoiceDetailsEpic(
    val params: InvoiceDetailsScreenParams,
    val invoiceGateway: InvoiceStorageGateway,
    val syncGateway: SyncGateway,
    val dispatchers: Dispatchers
): Epic<InvoiceDetailsState> {
    /**
     * merge collects all branches at once, so actions from different branches carry no order
     * relative to each other.
     */
    override fun act(states: Flow<InvoiceDetailsState>, actions: Flow<Action>): Flow<Action> = merge(
        invoiceGateway.observeInvoice(params.invoiceId).map { ChangedAction(it) },
        syncGateway.observeStatus(SyncedResource.Invoices).map { ShowRefreshingAction(it.isInProgress) },
        
        // Syncs the invoice when collection starts and on every continue action.
        actions.filterIsInstance<ContinueAction>().onEach(InvoiceSyncOnStatusEffect(this)::invoke)
            .onStart(InvoiceSyncOnInvoicesEffect(this)::invoke).skipAll()
        ,
        
        // Toggles the paid status of the shown invoice on the IO dispatcher.
        actions.filterIsInstance<TogglePaidAction>().transformLatest {
            (states.first() as InvoiceDetailsState).invoice?.let { emit(it) }
        }.onEach(TogglePaidStatusEffect(this)::invoke).flowOn(
            dispatchers.IO
        ).skipAll()
        
    )
}
