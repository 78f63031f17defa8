package app.prilaro.epic

import app.invoice.editor.NavigationResultAction
import app.invoice.editor.PrilaRoState
import app.invoice.editor.SetCurrencyAction
import app.invoice2.InvoiceAction
import com.zenridor.common.utils.coroutines.skipAll
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Epic
import com.zenridor.feature.prilaro.api.dependencies.PrilaRoNavigationPort
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take

/**
 * Both properties are public because the effects and transforms built in act read them from this
 * epic.
 */
class CurrencySelectorEpic(
    val navigationDispatcher: NavigationDispatcher,
    val navPort: PrilaRoNavigationPort,
) : Epic<PrilaRoState> {

    override fun act(states: Flow<PrilaRoState>, actions: Flow<Action>): Flow<Action> {
        // Each request cancels the previous state collection, so only the newest state feeds the
        // effect.
        val latestStates = actions.filter { it == InvoiceAction.CurrencyViewRequest }
            .flatMapLatest { states.take(1) }
        val currencySelectorEffect = CurrencySelectorEffect(this)
        // The effect flow is passed through skipAll, so none of its values reach the merged
        // output; the selector's result becomes the invoice currency.
        return merge(
            latestStates.onEach(currencySelectorEffect::invoke).skipAll(),
            actions.filterIsInstance<NavigationResultAction>()
                .mapNotNull { navPort.currencySelectorResult(it.result) }
                .map { SetCurrencyAction(it) },
        )
    }
}
