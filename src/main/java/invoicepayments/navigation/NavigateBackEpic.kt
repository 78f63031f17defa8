/*
 * Performs back navigation as a side effect: every NavigateBackAction on the action stream
 * dispatches Route.back, and skipAll keeps this epic from emitting any action of its own.
 */
package invoicepayments.navigation

import Zb.A0_2

import com.zenridor.common.utils.coroutines.skipAll
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.navigation.Route
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Epic
import com.zenridor.common.utils.redux.NavigateBackAction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.onEach

internal class NavigateBackEpic(
    private val navDispatcher: NavigationDispatcher,
) : Epic {

    override fun act(states: Flow<Any>, actions: Flow<Action>): Flow<Action> =
        A0_2.y(
            actions.filterIsInstance<NavigateBackAction>()
                .onEach {
                    // Runs inside onEach, so navigation happens once for each matching action as
                    // it is collected.
                    navDispatcher.dispatch(Route.back)
                }
                .skipAll()
        )
}
