/*
 * Turns the invoice editor's actions into side effects. Preview confirmation, save and delete each
 * read one state snapshot and hand it to an effect object, while back navigation dispatches
 * directly. Every effect receives this epic and reaches the gateways, ports and dispatcher through
 * its public fields, so those fields are what the effects depend on. All four branches end in
 * skipAll, so they act only through side effects.
 */
package app.prilaro.epic

import app.gateway.InvoiceTemplateGateway
import app.invoice.editor.ConfirmPreviewAction
import app.invoice.editor.DeleteInvoiceAction
import app.invoice.editor.PrilaRoState
import com.zenridor.common.sync.SyncGateway
import com.zenridor.common.utils.Dispatchers
import com.zenridor.common.utils.coroutines.skipAll
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Epic
import com.zenridor.common.utils.redux.NavigateBackAction
import com.zenridor.domain.invoices.gateway.InvoiceStorageGateway
import com.zenridor.feature.prilaro.api.PrilaRoScreenParams
import com.zenridor.feature.prilaro.api.dependencies.CatalogStoragePort
import com.zenridor.feature.prilaro.api.dependencies.PrilaRoNavigationPort
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take

class PrilaRoEpic(
    val screenParams: PrilaRoScreenParams,
    val navDispatcher: NavigationDispatcher,
    val invoiceGateway: InvoiceStorageGateway,
    val invoiceNumberGateway: InvoiceTemplateGateway,
    val navigationPort: PrilaRoNavigationPort,
    val catalogPort: CatalogStoragePort,
    val syncGateway: SyncGateway,
    val dispatchers: Dispatchers,
) : Epic<PrilaRoState> {
    /**
     * Save and delete apply flowOn(dispatchers.IO) before skipAll, so the state read and the
     * gateway calls run on the IO dispatcher. The preview and back branches run in whatever
     * context collects the merged flow.
     */
    override fun act(
        states: Flow<PrilaRoState>,
        actions: Flow<Action>,
    ): Flow<Action> = merge(
        actions.filterIsInstance<ConfirmPreviewAction>()
            .flatMapLatest {
                // flatMapLatest cancels an earlier preview collection when a new action arrives.
                states.take(1)
            }
            .onEach(InvoicePreviewAction(this)::invoke)
            .skipAll(),

        actions.filterIsInstance<SaveInvoiceAction>()
            .flatMapLatest {
                // One snapshot is taken per save, and a newer save cancels a read that is still
                // pending.
                states.take(1)
            }
            .onEach(SaveInvoiceEffect(this)::invoke)
            .flowOn(dispatchers.IO).skipAll(),

        // Delete invoice action
        actions.filterIsInstance<DeleteInvoiceAction>()
            .flatMapLatest {
                // The snapshot supplies invoiceId, and an invoice that was never saved still leads
                // back to the list.
                states.take(1)
            }
            .onEach(DeleteInvoiceEffect(this)::invoke)
            .flowOn(dispatchers.IO).skipAll(),

        // Navigate back
        actions.filterIsInstance<NavigateBackAction>()
            .onEach(NavigateBackEffect(this)::invoke)
            .skipAll(),
    )
}
