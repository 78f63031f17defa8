/*
 * Turns each plans-loading result into exactly one action for the wrapped collector: Ok becomes
 * SubscriptionsLoadedAction carrying its plans, and Error becomes LoadError. The when has no else
 * branch, so it compiles only while the result type has just these cases.
 */
package app.subscriptionplans.epic

import com.zenridor.common.utils.redux.Action
import com.zenridor.feature.subscriptionplans.api.entity.GetAvailableSubscriptionPlansResult
import kotlinx.coroutines.flow.FlowCollector
import subscriptionplans.state.SubscriptionPlansActions
import subscriptionplans.state.SubscriptionsLoadedAction

internal class PlansEmitter(
	private val collector: FlowCollector<Action>,
) : FlowCollector<GetAvailableSubscriptionPlansResult> {

	override suspend fun emit( value: GetAvailableSubscriptionPlansResult, ) {
		collector.emit(
			when( value ) {
				is GetAvailableSubscriptionPlansResult.Ok -> SubscriptionsLoadedAction(
					subscriptions = value.plans,
				)
				is GetAvailableSubscriptionPlansResult.Error -> SubscriptionPlansActions.LoadError
			}
		)
	}
}
