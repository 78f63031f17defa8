package app.subscriptionplans.epic

import app.account.epics.MultiEpicCoroutine
import app.billing.RestoreContinuation
import app.subscriptionplans.redux.GetStripePurchaseUrl
import app.subscriptionplans.redux.GetSubscription
import app.subscriptionplans.redux.LoadSubscriptionPlansAction
import app.subscriptionplans.redux.SubscriptionPlansState
import app.subscriptionplans.redux.SubscriptionPurchaseResultAction
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Epic
import com.zenridor.feature.subscriptionplans.api.dependencies.SubscriptionPlansPort
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.transform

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
				.filterIsInstance<LoadSubscriptionPlansAction>()
				.transform<LoadSubscriptionPlansAction, Action> {
					// Each load request fetches the plans once and emits a single loaded or failed
					// action. Requests are handled in order, not cancelled.
					PlansEmitter(this).emit(subscriptionPort.getAvailableSubscriptionPlans())
				},
			// once a purchase is under way, report the next purchase result
			states
				.distinctUntilChangedBy(PurchaseResultSelector)
				.filter { it.isPurchaseInProgress }
				.map {
					// Takes just the first result from the purchase-result flow. The map suspends
					// here, so later states wait until that result arrives.
					SubscriptionPurchaseResultAction(
						subscriptionPort.observeSubsPurchaseResult().first()
					)
				},
			actions
				.filterIsInstance<GetSubscription>()
				.flatMapLatest(
					RestoreContinuation(1),
				),
			actions
				.filterIsInstance<GetStripePurchaseUrl>()
				.flatMapLatest(
					MultiEpicCoroutine(
						this,
						null,
					),
				),
		)
}
