/*
 * Acknowledges a Play purchase and suspends the caller until the acknowledgement finishes. A
 * purchase that is already acknowledged skips the request. Otherwise run sends the purchase token
 * through the billing client held by the adapter and passes the continuation to
 * AcknowledgeCallback, so run returns only once that callback resumes it.
 */
package app.billing2

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.Purchase
import com.zenridor.common.logger.Logger
import com.zenridor.common.logger.d
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AcknowledgePurchaseAction(
    private val purchaseGateway: BillingSubscriptionAdapter,
    private val purchase: Purchase,
) {

    suspend fun run() {
        suspendCoroutine<Unit> { continuation ->
            if (purchase.isAcknowledged) {
                Logger.d("PurchaseProcessGatewayImpl::tryAcknowledgePurchase: Purchase is already acknowledged")
                continuation.resume(Unit)
                // Returning here keeps the continuation, which has already been resumed, from
                // reaching the request path, where a second resume would throw.
                return@suspendCoroutine
            }
            val params = AcknowledgePurchaseParams
                .newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            Logger.d("PurchaseProcessGatewayImpl::tryAcknowledgePurchase: Purchase acknowledge request")
            purchaseGateway.billingClientHolder.getBillingClient()
                .acknowledgePurchase(
                    params,
                    AcknowledgeCallback(
                        continuation = continuation,
                        purchase = purchase,
                    ),
                )
        }
    }
}
