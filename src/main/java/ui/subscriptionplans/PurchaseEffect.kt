/*
 * Shows a pending error toast and then clears the error.
 */
package ui.subscriptionplans

import android.content.Context
import android.widget.Toast
import com.zenridor.common.utils.redux.ActionDispatcher
import subscriptionplans.state.ErrorDismissedAction

/**
 * Shows the state's error toast, if any, and clears the purchase or restore error behind it.
 */
internal fun PurchaseEffect(state: SubscriptionPlansScreenState, context: Context, dispatch: ActionDispatcher) {
    // With no message there is nothing to show, and nothing is dispatched.
    val message = state.toastErrorMessage ?: return
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    // Dispatched right after the toast, so a state that still carries the message is not toasted
    // again.
    dispatch.dispatch(ErrorDismissedAction)
}
