/*
 * Sends the purchase-finished analytics event for the purchase held in pendingPurchasing, then
 * clears that field.
 */
package app.billing2

import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.events.PurchaseResult
import com.zenridor.common.analytics.events.purchaseFinished
import com.zenridor.feature.billing.api.entity.SubsPurchaseResult

internal class PurchaseResultReporter(private val flow: BillingGatewayImpl) {

    suspend fun report(subsResult: SubsPurchaseResult) {
        val pendingPurchasing = flow.pendingPurchasing

        // A missing pending purchase is recorded as an error but does not stop the method; the
        // event is skipped and the field is still cleared.
        if (pendingPurchasing == null) {
            GeneratedAnalytics.recordError(
                Exception("PurchasingParams is null. Cannot send Purchase finished event")
            )
        }

        // Only Ok and Error map to an event result; any other SubsPurchaseResult yields null and
        // sends nothing.
        when (subsResult) {
            is SubsPurchaseResult.Ok -> PurchaseResult.SUCCESS
            SubsPurchaseResult.Error -> PurchaseResult.FAIL
            else -> null
        }?.let { result ->
            pendingPurchasing?.let {
                GeneratedAnalytics.purchaseFinished(
                    entryPoint = it.source?.rawValue.orEmpty(),
                    productId = it.plan.productId,
                    result = result
                )
            }
        }

        flow.pendingPurchasing = null
    }
}
