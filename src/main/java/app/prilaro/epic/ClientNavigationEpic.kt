package app.prilaro.epic

import app.invoice.editor.EditClientAction
import app.invoice.editor.EditInvoiceClientAction
import app.invoice.editor.PrilaRoState
import app.invoice.editor.ProcessClientAction
import app.invoice.editor.SaveClientAction
import com.zenridor.common.utils.coroutines.skipAll
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Epic
import com.zenridor.feature.prilaro.api.dependencies.CatalogStoragePort
import com.zenridor.feature.prilaro.api.dependencies.PrilaRoNavigationPort
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take

class ClientNavigationEpic(
    val navDispatcher: NavigationDispatcher,
    val navPort: PrilaRoNavigationPort,
    val catalogStoragePort: CatalogStoragePort,
) : Epic<PrilaRoState> {
    /**
     * A client result becomes SaveClientAction; the other branches only cause side effects and
     * emit nothing.
     */
    override fun act(
        states: Flow<PrilaRoState>,
        actions: Flow<Action>,
    ): Flow<Action> = merge(
        actions.filterIsInstance<EditClientAction>()
            .onEach(NavigateToAlleRenEffect(this)::invoke)
            .skipAll(),

        actions.filterIsInstance<EditInvoiceClientAction>()
            .flatMapLatest {
                // Only the invoice at the moment of the tap is opened.
                states.mapNotNull { it.invoice }.take(1)
            }
            .onEach(NavigateToAlleRenWithInvoiceEffect(this)::invoke)
            .skipAll(),

        // The client editor returns a client (null: removed from the invoice); the catalog returns
        // the id of a stored one.
        actions.filterIsInstance<ProcessClientAction>()
            .map { action ->
                SaveClientAction(
                    navPort.alleRenResult(action.result)
                        ?: navPort.clientCatalogResult(action.result)?.let { catalogStoragePort.getClient(it) },
                )
            },
    )
}
