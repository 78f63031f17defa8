/*
 * Turns a PaywallState and an Action into the next state by copying only the fields each action
 * affects. Any action not matched returns the input state unchanged.
 */
package app.paywall3

import com.zenridor.common.utils.redux.Action
import com.zenridor.feature.paywall.api.entity.PaywallSubsPurchaseResult

object PaywallReducer : (PaywallState, Action) -> PaywallState {
    override fun invoke(state: PaywallState, action: Action): PaywallState {
        var newState = state
        if (action is DefaultPlanLoadedAction) {
            newState = newState.copy(
                isRetryLoading = false,
                hasError = false,
                errorMessage = null,
                priceFormatted = action.plan.formattedPrice,
                plan = action.plan,
            )
        } else if (action is DefaultPlanFailedAction) {
            // The previous plan and price are kept. Only the error flag and the action's label
            // change.
            newState = newState.copy(
                isRetryLoading = false,
                hasError = true,
                errorMessage = action.label,
            )
        } else if (action is LoadedAction) {
            // isRetryLoading stays true until DefaultPlanLoadedAction or DefaultPlanFailedAction
            // clears it.
            newState = newState.copy(
                isRetryLoading = true,
                hasError = false,
                errorMessage = null,
                isTalkToSupportAvailable = true,
            )
        } else if (action is SubscribeTapAction) {
            newState = newState.copy(isBuyingSubs = true)
        } else if (action is PaywallPurchaseResultAction) {
            // isBuyingSubs is cleared whatever the outcome. A purchase error stays flagged until a
            // RefreshAction.
            newState = newState.copy(
                isBuyingSubs = false,
                hasBuyingSubsError = action.result is PaywallSubsPurchaseResult.Error
            )
        } else if (action is RefreshAction) {
            newState = newState.copy(hasBuyingSubsError = false)
        }
        return newState
    }
}
