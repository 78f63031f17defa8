package app.subscriptionplans.epic

import app.subscriptionplans.redux.SubscriptionPlansLoadFailedAction
import app.subscriptionplans.redux.SubscriptionPlansLoadedAction
import com.zenridor.common.utils.redux.Action
import com.zenridor.feature.subscriptionplans.api.entity.GetAvailableSubscriptionPlansResult
import kotlinx.coroutines.flow.FlowCollector

internal class PlansEmitter(
	private val collector: FlowCollector<Action>,
) : FlowCollector<GetAvailableSubscriptionPlansResult> {

	/**
	 * Every result maps to exactly one action. Errors carry no detail and become the single
	 * failure object.
	 */
	override suspend fun emit( value: GetAvailableSubscriptionPlansResult, ) {
		collector.emit(
			when( value ) {
				is GetAvailableSubscriptionPlansResult.Ok -> SubscriptionPlansLoadedAction(
					plans = value.plans,
				)
				is GetAvailableSubscriptionPlansResult.Error -> SubscriptionPlansLoadFailedAction
			}
		)
	}
}
