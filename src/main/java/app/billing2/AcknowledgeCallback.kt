/*
 * Bridges the store's acknowledgement callback to a suspended coroutine. The caller hands in its
 * continuation, and the store's answer both goes to analytics and decides how that continuation
 * resumes.
 */
package app.billing2

import app.billingcodes.billingResponseCodeName
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.events.billingAcknowledged
import com.zenridor.common.logger.Logger
import com.zenridor.common.logger.d
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Resumes [continuation] once the store has answered the acknowledgement of [purchase]: normally
 * on OK, with an exception otherwise, so the caller can retry.
 */
class AcknowledgeCallback(
    private val continuation: Continuation<Unit>,
    private val purchase: Purchase,
) : AcknowledgePurchaseResponseListener {

    override fun onAcknowledgePurchaseResponse(result: BillingResult) {
        // Every answer is reported, success or not, with the order id, the code's name and the
        // store's message, before the continuation resumes.
        GeneratedAnalytics.billingAcknowledged(
            purchase.orderId,
            result.responseCode.billingResponseCodeName(),
            result.debugMessage,
        )
        // Only OK counts as acknowledged; any other code, including a cancelled or disconnected
        // service, becomes a failure.
        if (result.responseCode == BillingResponseCode.OK) {
            Logger.d("PurchaseProcessGatewayImpl::tryAcknowledgePurchase: Purchase acknowledged")
            // A continuation may be resumed only once, so each instance must serve a single
            // acknowledge request.
            continuation.resume(Unit)
        } else {
            // The exception carries the raw code and message, so the caller's catch sees why the
            // store refused.
            continuation.resumeWithException(
                IllegalStateException("Purchase acknowledge failed: ${result.responseCode} ${result.debugMessage}"),
            )
        }
    }
}
