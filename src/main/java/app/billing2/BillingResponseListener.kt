/*
 * Turns Play Billing's callback replies into the result of a suspended coroutine. Each instance
 * wraps one continuation typed Any and serves one of two queries. A product-details query resumes
 * with OkProductsResult, NoProductsResult or ProductsErrorResult. A purchases query resumes with
 * the purchase list or fails with QueryPurchasesException. A continuation can resume only once, so
 * each instance must receive a single callback. Both callbacks report the outcome to analytics
 * after resuming, whatever the response code.
 */
package app.billing2

import app.billingcodes.billingResponseCodeName
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.events.billingProductRequested
import com.zenridor.common.analytics.events.billingPurchaseRequested
import com.zenridor.common.logger.Logger
import com.zenridor.common.logger.d
import com.zenridor.feature.billing.api.exception.QueryPurchasesException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class BillingResponseListener(
    private val continuation: Continuation<Any>,
) : ProductDetailsResponseListener, PurchasesResponseListener {

    override fun onProductDetailsResponse(
        result: BillingResult,
        products: List<ProductDetails>,
    ) {
        when (result.responseCode) {
            BillingResponseCode.OK -> {
                // An OK reply with an empty list is kept apart from errors, so callers can tell a
                // missing product from a failed query.
                if (products.isNotEmpty()) {
                    continuation.resume(OkProductsResult(productDetails = products))
                } else {
                    continuation.resume(NoProductsResult)
                }
            }

            else -> continuation.resume(
                ProductsErrorResult(
                    responseCode = result.responseCode,
                    debugMessage = result.debugMessage,
                ),
            )
        }

        // Analytics
        val productsCount = products.size
        // A product with null offer details counts as zero offers, so a product with 3 offers and
        // one with null offers give 3.
        val offersCount = products.sumOf { product ->
            product.subscriptionOfferDetails?.size ?: 0
        }
        GeneratedAnalytics.billingProductRequested(
            productsCount,
            offersCount,
            result.responseCode.billingResponseCodeName(),
            result.debugMessage,
        )
    }

    override fun onQueryPurchasesResponse(
        result: BillingResult,
        purchases: MutableList<Purchase>,
    ) {
        when (result.responseCode) {
            BillingResponseCode.OK -> {
                Logger.d("Purchases: $purchases")
                // The list is passed on as Any, so the awaiting code must cast it back.
                continuation.resume(purchases)
            }
            else -> {
                Logger.d("Purchases couldn't been queried")
                // Any non-OK code makes the awaiting call throw instead of returning an empty
                // list.
                continuation.resumeWithException(
                    QueryPurchasesException(
                        responseCode = result.responseCode,
                        debugMessage = result.debugMessage,
                    ),
                )
            }
        }

        // Analytics
        GeneratedAnalytics.billingPurchaseRequested(
            purchases.firstOrNull()?.orderId,
            purchases.size,
            result.responseCode.billingResponseCodeName(),
            result.debugMessage,
        )
    }
}
