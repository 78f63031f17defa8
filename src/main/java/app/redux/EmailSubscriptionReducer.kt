/*
 * Reduces the email validation state: each recognized action yields a copy with some fields
 * changed, and any other action returns the state unchanged.
 */
package app.redux

import com.zenridor.common.utils.redux.Action

object EmailSubscriptionReducer :
    Function2<EmailSubscriptionValidationState, Action, EmailSubscriptionValidationState> {

    override fun invoke(state: EmailSubscriptionValidationState, action: Action): EmailSubscriptionValidationState {
        @Suppress("NAME_SHADOWING")
        var state = state
        if (action is EmailChangedAction) {
            state = state.copy(email = action.email, hasError = false)
        } else if (action is ClearAction) {
            // ClearAction stops validation and sets hasError to true, whereas RefreshEvent stops
            // validation and clears the error.
            state = state.copy(isValidatingEmail = false, hasError = true)
        } else if (action is LoadingEvent) {
            state = state.copy(isValidatingEmail = true)
        } else if (action is RefreshEvent) {
            state = state.copy(isValidatingEmail = false, hasError = false)
        }
        return state
    }
}
