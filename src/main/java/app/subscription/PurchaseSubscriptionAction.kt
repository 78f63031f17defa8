/*
 * Launches the purchase flow for one plan from the given activity, then logs a subscribe tap to
 * analytics. A launch failure dispatches an error purchase result. Success is not dispatched here,
 * and the analytics event is sent either way.
 */
package app.subscription

import android.app.Activity
import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.events.tapSubscribe
import com.zenridor.domain.common.SubscriptionPlan
import com.zenridor.feature.subscriptionplans.api.entity.SubscriptionPlansPurchaseResult
import subscriptionplans.SubscriptionPlansViewModel
import subscriptionplans.state.PurchaseResultAction

internal class PurchaseSubscriptionAction(
    private val store: SubscriptionPlansViewModel,
    private val activity: Activity,
    private val plan: SubscriptionPlan,
) {
    suspend operator fun invoke() {
        val success = store.navPort.launchPurchaseFlow(activity, plan)
        if (!success) {
            store.dispatch(PurchaseResultAction(SubscriptionPlansPurchaseResult.Error))
        }

        GeneratedAnalytics.apply {
            // When the purchase source is missing, an empty string is sent, and the placement is
            // always "main".
            tapSubscribe(store.params.source?.rawValue ?: "", plan.productId, "main")
        }
    }
}
