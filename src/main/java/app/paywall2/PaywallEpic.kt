/*
 * Turns three user actions into navigation side effects: showing all plans, going back past the
 * paywall, and closing the paywalls. Each action type has its own filtered branch of the action
 * stream, and each matching action gets a fresh effect object built around this epic. The branches
 * are merged, so they run concurrently, while actions of one type are handled in order.
 */
package app.paywall2

import app.paywall3.ClosePaywallsAction
import app.paywall3.PaywallState
import app.paywall3.ShowAllPlansAction
import com.zenridor.common.utils.coroutines.skipAll
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Epic
import com.zenridor.common.utils.redux.NavigateBackAction
import com.zenridor.feature.paywall.api.PaywallScreenParams
import com.zenridor.feature.paywall.api.dependencies.PaywallNavPort
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach

/**
 * The properties are public because the effect classes read them back from the epic they are
 * given.
 */
internal class PaywallEpic(
    val params: PaywallScreenParams,
    val navDispatcher: NavigationDispatcher,
    val navPort: PaywallNavPort,
) : Epic<PaywallState> {
    // Navigation side effects only; none of these streams emits actions.
    override fun act(states: Flow<PaywallState>, actions: Flow<Action>): Flow<Action> =
        merge(
            actions
                .filterIsInstance<ShowAllPlansAction>()
                .onEach { ShowAllPlansEffect(this@PaywallEpic)(it) }
                .skipAll(),
            actions
                .filterIsInstance<NavigateBackAction>()
                .onEach { SkipPaywallEffect(this@PaywallEpic)(it) }
                .skipAll(),
            actions
                .filterIsInstance<ClosePaywallsAction>()
                .onEach { ClosePaywallsEffect(this@PaywallEpic)(it) }
                .skipAll(),
        )
}
