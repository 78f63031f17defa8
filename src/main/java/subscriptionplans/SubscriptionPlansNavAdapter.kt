/*
 * Supplies the subscription plans screen's navigation: the route that closes the paywall screens
 * and the launch of the billing flow. Both depend on the purchase source in the screen params.
 */
package subscriptionplans

import android.app.Activity
import com.zenridor.common.utils.navigation.Route
import com.zenridor.domain.common.PurchaseSource
import com.zenridor.domain.common.SubscriptionPlan
import com.zenridor.feature.billing.api.PurchaseGateway
import com.zenridor.feature.billing.api.entity.LaunchPurchaseFlowResult
import com.zenridor.feature.paywall.api.PaywallRegistry
import com.zenridor.feature.paywall.api.PaywallScreenParams
import com.zenridor.feature.subscriptionplans.api.SubscriptionPlansRegistry
import com.zenridor.feature.subscriptionplans.api.SubscriptionPlansScreenParams
import com.zenridor.feature.subscriptionplans.api.dependencies.SubscriptionPlansNavPort

class SubscriptionPlansNavAdapter(
    private val params: SubscriptionPlansScreenParams,
    private val purchaseGateway: PurchaseGateway,
) : SubscriptionPlansNavPort {
    override fun closePaywallsRoute(): Route {
        // Opened from settings, the screen pops back to the subscription plans route. From any
        // other source, it pops back to the paywall route.
        return if (params.source == PurchaseSource.SettingsScreen) {
            Route.popUntil(SubscriptionPlansRegistry.route(SubscriptionPlansScreenParams()), true)
        } else {
            Route.popUntil(PaywallRegistry.route(PaywallScreenParams()), true)
        }
    }

    override suspend fun launchPurchaseFlow(activity: Activity, plan: SubscriptionPlan): Boolean {
        // Any launch result other than Ok, including errors, is reported as false.
        return purchaseGateway.launchBillingFlow(activity, plan, params.source) is LaunchPurchaseFlowResult.Ok
    }
}
