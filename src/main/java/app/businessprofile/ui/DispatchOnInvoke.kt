/*
 * Adapts a callback into a () -> Unit that runs it and then dispatches one of two actions through
 * the ActionDispatcher.
 */
package app.businessprofile.ui

import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.invoke
import app.businessprofile.DismissAction
import followup.FollowUpAction

// Runs the callback, then dispatches the action selected by kind.
class DispatchOnInvoke(
    private val action: () -> Unit,
    private val dispatcher: ActionDispatcher
, private val kind: Int) : () -> Unit {
    override fun invoke() {
        // Only kind 0 dismisses, and every other value, negative included, dispatches
        // FollowUpAction; if action throws, nothing is dispatched.
        when (kind) {
            0 -> {
                action.invoke()
                dispatcher.invoke(DismissAction.INSTANCE)
            }
            else -> {
                action.invoke()
                dispatcher.invoke(FollowUpAction)
            }
        }
    }
}
