package app.subscriptionplans.epic

import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Epic
import com.zenridor.feature.subscriptionplans.api.dependencies.SubscriptionPlansPort
import com.zenridor.feature.subscriptionplans.api.entity.SubscriptionPlansPurchaseResult
import com.zenridor.feature.subscriptionplans.api.entity.SubscriptionPlansRestorePurchaseResult
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.transform
import subscriptionplans.state.BuyingState
import subscriptionplans.state.ClosePaywallsAction
import subscriptionplans.state.LoadSubscriptionPlansAction
import subscriptionplans.state.PurchaseResultAction
import subscriptionplans.state.RestorePurchaseResultAction
import subscriptionplans.state.RestoreStartedAction
import subscriptionplans.state.SubscriptionPlansActions
import subscriptionplans.state.SubscriptionPlansState

internal class SubscriptionPlansEpicImpl(
	val subscriptionPort: SubscriptionPlansPort,
) : Epic<SubscriptionPlansState> {

	@OptIn(ExperimentalCoroutinesApi::class)
	override fun act(
		states: Flow<SubscriptionPlansState>,
		actions: Flow<Action>,
	): Flow<Action> =
		merge(
			actions
				.filter { it is LoadSubscriptionPlansAction || it is SubscriptionPlansActions.Retry }
				.transform<Action, Action> {
					// Each load request fetches the plans once and emits a single loaded or failed
					// action. Requests are handled in order, not cancelled.
					PlansEmitter(this).emit(subscriptionPort.getAvailableSubscriptionPlans())
				},
			// once a purchase is under way, report the next purchase result
			states
				.distinctUntilChangedBy(PurchaseResultSelector)
				.filter { it.buyingState == BuyingState.InProgress }
				.transform {
					// Takes just the first result from the purchase-result flow. This suspends
					// here, so later states wait until that result arrives. A bought plan closes
					// the paywalls.
					val result = subscriptionPort.observeSubsPurchaseResult().first()
					emit(PurchaseResultAction(result))
					if (result == SubscriptionPlansPurchaseResult.Ok) emit(ClosePaywallsAction)
				},
			actions
				.filterIsInstance<RestoreStartedAction>()
				.flatMapLatest {
					flow {
						// The result is always reported; the paywalls close only after a restore
						// that worked, so failures leave the screen open.
						val result = subscriptionPort.restorePurchase()
						emit(RestorePurchaseResultAction(result))
						if (result == SubscriptionPlansRestorePurchaseResult.Ok) emit(ClosePaywallsAction)
					}
				},
		)
}
