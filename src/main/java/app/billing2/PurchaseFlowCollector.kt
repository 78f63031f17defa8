/*
 * Wraps a downstream collector so each PurchaseSuccess is checked before forwarding: it waits for
 * the purchased state, verifies the subscription and acknowledges it, or becomes PurchaseRejected
 * if verification reports it inactive. Other results pass through unchanged.
 */
package app.billing2

import app.billing.PurchaseRejected
import app.billing.PurchaseResult
import app.billing.PurchaseSuccess
import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.utils.coroutines.retrySuspend
import kotlinx.coroutines.flow.FlowCollector

internal class PurchaseFlowCollector(
    private val upstream: FlowCollector<PurchaseResult>,
    private val flow: BillingGatewayImpl,
) : FlowCollector<PurchaseResult> {

    override suspend fun emit(value: PurchaseResult) {
        val result = if (value is PurchaseSuccess) {
            val gateway = flow.purchaseProcessGateway
            // Exceptions from waiting or verifying propagate out of emit, so upstream receives
            // nothing for this value.
            gateway.waitForPurchasedState(value.purchase)

            val isActive = gateway.isSubscriptionActive(
                productId = value.purchase.products.first(),
                purchaseToken = value.purchase.purchaseToken,
                source = flow.pendingPurchasing?.source,
            )

            if (isActive) {
                // Acknowledgement is retried on failure and runs only after verification reports
                // an active subscription.
                retrySuspend { AcknowledgePurchaseAction(gateway, value.purchase).run() }
                value
            } else {
                GeneratedAnalytics.recordError(Exception("Receipt accepted but subs is not active"))
                PurchaseRejected
            }
        } else {
            value
        }

        upstream.emit(result)
    }
}
