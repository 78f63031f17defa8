/*
 * Reacts to each Paywall action by dispatching the paywall route from the nav port as a side
 * effect in onEach; the state flow is never read, and the flow then goes through skipAll.
 */
package app.sytatro

import com.zenridor.common.utils.coroutines.skipAll
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Epic
import com.zenridor.feature.sytatro.api.dependencies.SytaTroNavPort
import sytatro.redux.Paywall
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.onEach

internal class NavigateToPaywallEpic(
    private val navDispatcher: NavigationDispatcher,
    private val navPort: SytaTroNavPort,
) : Epic<Any?> {
    override fun act(states: Flow<Any?>, actions: Flow<Action>): Flow<Action> {
        return actions.filterIsInstance<Paywall>()
            .onEach { navDispatcher.dispatch(navPort.paywallRoute()) }
            .skipAll()
    }
}
