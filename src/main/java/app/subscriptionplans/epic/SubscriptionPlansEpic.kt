/*
 * Handles navigation side effects for the subscription plans screen. act splits the action stream
 * into a NavigateBackAction branch and a ClosePaywallsAction branch, and each branch runs its
 * handler through onEach. The handlers read params, both dispatchers and navPort from this epic,
 * which makes those fields the state they share.
 */
package app.subscriptionplans.epic

import com.zenridor.common.utils.coroutines.skipAll
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.navigation.ResultDispatcher
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Epic
import com.zenridor.common.utils.redux.NavigateBackAction
import com.zenridor.domain.common.PaywallScreenResult
import com.zenridor.feature.subscriptionplans.api.SubscriptionPlansScreenParams
import com.zenridor.feature.subscriptionplans.api.dependencies.SubscriptionPlansNavPort
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import subscriptionplans.state.ClosePaywallsAction
import subscriptionplans.state.SubscriptionPlansState

internal class SubscriptionPlansEpic(
	val params: SubscriptionPlansScreenParams,
	val navDispatcher: NavigationDispatcher,
	val navPort: SubscriptionPlansNavPort,
	val resultDispatcher: ResultDispatcher<PaywallScreenResult>,
) : Epic<SubscriptionPlansState> {

	/**
	 * Each handler is built once per act call. merge collects both branches concurrently, so the
	 * two action types are handled independently. Within a branch, onEach suspends until handle
	 * finishes, so actions of one type are handled one at a time, in order.
	 */
	override fun act(
		states: Flow<SubscriptionPlansState>,
		actions: Flow<Action>,
	): Flow<Action> = merge(
		actions
			.filterIsInstance<NavigateBackAction>()
			.onEach(NavigateBackHandler(this)::handle)
			.skipAll(),
		actions
			.filterIsInstance<ClosePaywallsAction>()
			.onEach(PaywallCloseHandler(this)::handle)
			.skipAll(),
	)
}
