/*
 * Shows a short toast for a pending error message, then dispatches RefreshAction so the store
 * drops the message.
 */
package app.paywall

import android.content.Context
import android.widget.Toast
import app.paywall3.RefreshAction
import com.zenridor.common.utils.redux.ActionDispatcher

/**
 * Shows the state's error toast, if any, and clears the error it reports.
 */
internal fun paywallToastEffect(state: PaywallScreenState, context: Context, dispatch: ActionDispatcher) {
    // With no message, nothing is shown and nothing is dispatched.
    val message = state.toastErrorMessage ?: return
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    dispatch.dispatch(RefreshAction.instance)
}
