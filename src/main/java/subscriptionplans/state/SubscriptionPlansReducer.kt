/*
 * Computes the next SubscriptionPlansState from the current state and an action, covering plan
 * loading, retry, purchase, restore and error dismissal. Every branch except Retry copies the
 * state with only its own fields changed, and unknown actions return the state unchanged.
 */
package subscriptionplans.state

import com.zenridor.common.utils.redux.Action
import com.zenridor.feature.subscriptionplans.api.entity.SubscriptionPlansPurchaseResult
import com.zenridor.feature.subscriptionplans.api.entity.SubscriptionPlansRestorePurchaseResult

internal object SubscriptionPlansReducer : (SubscriptionPlansState, Action) -> SubscriptionPlansState {

    override fun invoke(state: SubscriptionPlansState, action: Action): SubscriptionPlansState = when (action) {
        // Retry drops plans, errors and purchase states, resetting to defaults with isInProgress
        // true while remembering the retry.
        SubscriptionPlansActions.Retry -> SubscriptionPlansState(wasRetried = true)
        is SubscriptionsLoadedAction -> state.copy(plans = action.subscriptions, error = null, isInProgress = false)
        // Support is offered only after a retried load fails: a first failure gives
        // supportAvailable false, and a failure after Retry gives true.
        SubscriptionPlansActions.LoadError -> state.copy(plans = emptyList(), error = ErrorState(retryAvailable = true, supportAvailable = state.wasRetried), isInProgress = false)
        is PurchaseStartedAction -> state.copy(buyingState = BuyingState.InProgress)
        is PurchaseResultAction -> state.copy(buyingState = if (action.result is SubscriptionPlansPurchaseResult.Error) BuyingState.Error else null)
        is RestoreStartedAction -> state.copy(restoringPurchaseState = RestoringState.InProgress)
        is RestorePurchaseResultAction -> state.copy(restoringPurchaseState = when (action.result) {
            // A successful restore clears the state, and the two failures map to distinct errors.
            SubscriptionPlansRestorePurchaseResult.Ok -> null
            SubscriptionPlansRestorePurchaseResult.NoActivePurchase -> RestoringState.NoPurchasesError
            SubscriptionPlansRestorePurchaseResult.Error -> RestoringState.UnknownError
        })
        is ErrorDismissedAction -> state.copy(buyingState = null, restoringPurchaseState = null)
        else -> state
    }

}
