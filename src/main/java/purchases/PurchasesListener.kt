/*
 * A billing callback that turns each purchase update into one of three results: success, cancel or
 * failure. It emits the result on the connector's channel and then reports the update to analytics
 * with the first order and product.
 */
package purchases

import app.billing.BillingConnector
import app.billing.PurchaseCancelled
import app.billing.PurchaseFailure
import app.billing.PurchaseSuccess
import app.billingcodes.billingResponseCodeName
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.events.billingUpdated
import com.zenridor.common.logger.Logger
import com.zenridor.common.logger.d

/**
 * Receives the store's purchase updates and hands each one to [connector] as a purchase result.
 */
class PurchasesListener(private val connector: BillingConnector) : PurchasesUpdatedListener {

    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        val purchaseResult = when {
            // An OK code with a null or empty list does not match here, so it falls through to the
            // else branch and becomes a failure.
            result.responseCode == BillingResponseCode.OK && !purchases.isNullOrEmpty() -> {
                // Only the first purchase of a batch is reported as the result.
                Logger.d("onPurchaseUpdated: result is OK: ${purchases.first().orderId}")
                // The first() calls are safe here because the condition above has already checked
                // that the list is not empty.
                PurchaseSuccess(purchases.first())
            }
            // A cancel is decided by the response code alone, whatever the list holds.
            result.responseCode == BillingResponseCode.USER_CANCELED -> PurchaseCancelled
            else -> {
                Logger.d("onPurchaseUpdated: error $result")
                PurchaseFailure
            }
        }
        // tryEmit does not suspend; without a collector the result is dropped.
        connector.connectionChannel.tryEmit(purchaseResult)
        // Runs for every update, after the emit, and reads the list again with null-safe calls.
        // For example, a cancel with a null list reports a null order id, a null product and a
        // count of 0.
        GeneratedAnalytics.billingUpdated(
            purchases?.firstOrNull()?.orderId,
            purchases?.firstOrNull()?.products?.firstOrNull(),
            result.responseCode.billingResponseCodeName(),
            result.debugMessage,
            purchases?.size ?: 0,
        )
    }
}
