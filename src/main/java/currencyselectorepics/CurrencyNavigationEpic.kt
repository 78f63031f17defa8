/*
 * Watches for NavigateBackAction and sends Route.back to the navigation dispatcher. It never reads
 * the states.
 */
package currencyselectorepics

import com.zenridor.common.utils.coroutines.skipAll
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.navigation.Route
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Epic
import com.zenridor.common.utils.redux.NavigateBackAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.onEach

/**
 * Back closes the selector.
 */
class CurrencyNavigationEpic(
    private val navigationDispatcher: NavigationDispatcher,
) : Epic<Any?> {
    /**
     * The navigation happens as a side effect in onEach. The matched actions then go through
     * skipAll rather than being emitted again as new actions.
     */
    override fun act(states: Flow<Any?>, actions: Flow<Action>): Flow<Action> =
        actions.filterIsInstance<NavigateBackAction>()
            .onEach { navigationDispatcher.dispatch(Route.back) }
            .skipAll()
}
