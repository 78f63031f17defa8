/*
 * Paywall routes built from the screen's params. Closing pops the paywall off the stack, the plans
 * screen takes over the caller's result key and follow-up route, and purchases go to the billing
 * gateway with the paywall's own source.
 */
package paywall

import android.app.Activity
import com.zenridor.common.utils.navigation.Route
import com.zenridor.domain.common.PurchaseSource
import com.zenridor.domain.common.SubscriptionPlan
import com.zenridor.feature.billing.api.PurchaseGateway
import com.zenridor.feature.billing.api.entity.LaunchPurchaseFlowResult
import com.zenridor.feature.paywall.api.PaywallRegistry
import com.zenridor.feature.paywall.api.PaywallScreenParams
import com.zenridor.feature.paywall.api.dependencies.PaywallNavPort
import com.zenridor.feature.subscriptionplans.api.SubscriptionPlansRegistry
import com.zenridor.feature.subscriptionplans.api.SubscriptionPlansScreenParams

class PaywallNavAdapter(
    private val params: PaywallScreenParams,
    private val purchaseGateway: PurchaseGateway,
) : PaywallNavPort {

    /**
     * A paywall route with default params is given to popUntil with inclusive = true, so the pop
     * removes that paywall route as well.
     */
    override fun closePaywallsRoute(): Route = Route.popUntil(PaywallRegistry.route(PaywallScreenParams()), inclusive = true)

    /**
     * The plans screen reports to the paywall's caller under the same key and opens the same
     * route afterwards.
     */
    override fun plansRoute(): Route = SubscriptionPlansRegistry.route(
        SubscriptionPlansScreenParams(
            resultKey = params.closeReference,
            routeAfter = params.routeAfter,
            source = PurchaseSource.ShowAllPlans,
        ),
    )

    /**
     * True only for LaunchPurchaseFlowResult.Ok; every other launch result gives false. The source
     * passed to the gateway is the one the paywall was opened with.
     */
    override suspend fun launchPurchaseFlow(activity: Activity, plan: SubscriptionPlan): Boolean =
        purchaseGateway.launchBillingFlow(activity, plan, params.source) is LaunchPurchaseFlowResult.Ok
}
