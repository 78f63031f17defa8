/*
 * Reduces a state to whether a purchase is in progress, so distinctUntilChangedBy lets a state
 * through only when that flag flips.
 */
package app.subscriptionplans.epic

import subscriptionplans.state.BuyingState
import subscriptionplans.state.SubscriptionPlansState

internal object PurchaseResultSelector : (SubscriptionPlansState) -> Boolean {
	override fun invoke( state: SubscriptionPlansState ): Boolean =
		state.buyingState == BuyingState.InProgress
}
