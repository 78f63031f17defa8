/*
 * Declares the subscription plans store's actions for loading, retrying, buying, restoring,
 * dismissing errors and closing the paywalls. Only Retry and LoadError share the sealed interface;
 * the rest are plain actions.
 */
package subscriptionplans.state

import com.zenridor.common.utils.redux.Action

/**
 * Sealed, so a when over its two cases needs no else branch.
 */
internal sealed interface SubscriptionPlansActions : Action {

    /**
     * Loads the plans again from a fresh state; support is offered if that load fails too.
     */
    data object Retry : SubscriptionPlansActions

    data object LoadError : SubscriptionPlansActions
}

/**
 * Loads the plans; a new screen starts with it, already in progress.
 */
internal data object LoadSubscriptionPlansAction : Action

/**
 * A plan was tapped; the purchase flow is being launched.
 */
internal data object PurchaseStartedAction : Action

/**
 * Restores the user's store purchase.
 */
internal data object RestoreStartedAction : Action

/**
 * The error toast was shown.
 */
internal data object ErrorDismissedAction : Action

/**
 * Leaves every paywall screen, reporting a purchased subscription to the caller.
 */
internal data object ClosePaywallsAction : Action
