package app.subscriptionplans.epic

import app.subscriptionplans.redux.SubscriptionPlansState

internal object PurchaseResultSelector : (SubscriptionPlansState) -> Boolean {
	/**
	 * Used as the key for distinctUntilChangedBy, so only changes in the in-progress flag pass
	 * through.
	 */
	override fun invoke( state: SubscriptionPlansState ): Boolean =
		state.isPurchaseInProgress
}
