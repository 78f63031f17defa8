package app.prilaro.epic

import app.invoice.editor.EditClientAction
import com.zenridor.common.utils.coroutines.skipAll
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.redux.Epic
import com.zenridor.feature.prilaro.api.dependencies.CatalogStoragePort
import com.zenridor.feature.prilaro.api.dependencies.PrilaRoNavigationPort
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach

class ClientNavigationEpic(
    val navDispatcher: NavigationDispatcher,
    val navPort: PrilaRoNavigationPort,
    val catalogStoragePort: CatalogStoragePort,
) : Epic {
    /**
     * EditRefreshedAction goes through TransformingFlow kind 0, which wraps the collector with
     * this epic; the other branches only cause side effects and emit nothing.
     */
    override fun act(
        states: Flow<Any>,
        actions: Flow<Any>,
    ): Flow<Any> = merge(
        actions.filterIsInstance<EditClientAction>()
            .onEach(NavigateToAlleRenEffect(this)::invoke)
            .skipAll(),

        actions.filterIsInstance<EditInvoiceClientAction>()
            .flatMapLatest<_, Any> {
                // this@ClientNavigationEpic is needed because plain this inside the lambda is not
                // the epic.
                states.editInvoice(this@ClientNavigationEpic)
            }.skipAll(),

        TransformingFlow(0, actions.filterIsInstance<EditRefreshedAction>(), this),
    )
}
