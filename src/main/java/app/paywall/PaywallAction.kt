/*
 * Names the paywall screen's controls after shared actions from paywall3 and the common redux
 * package, so the screen needs no other import.
 */
package app.paywall

import app.paywall3.LoadedAction
import app.paywall3.ShowAllPlansAction
import app.paywall3.SubscribeTapAction
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.NavigateBackAction

/**
 * The paywall store's actions for the screen's controls.
 */
object PaywallAction {
    /** Loads the default plan again under the big loader; support is offered from then on. */
    val Retry: Action = LoadedAction.instance

    /** Skips the paywall. */
    val Close: Action = NavigateBackAction

    /**
     * Like the others, this is a single shared instance, so every tap dispatches the same object.
     */
    val ShowAllPlans: Action = ShowAllPlansAction.instance

    /** The subscribe tap; the purchase flow is launched right after it. */
    val Continue: Action = SubscribeTapAction.instance
}
