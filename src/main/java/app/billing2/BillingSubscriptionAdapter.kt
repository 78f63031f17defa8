/*
 * Bridges the billing client and the subscription port for subscription purchases. queryPurchases
 * turns the asynchronous purchase query into a suspending call, waitForPurchasedState polls that
 * query until a given purchase reports PURCHASED, and isSubscriptionActive asks the port to verify
 * a purchase token.
 */
package app.billing2

import app.billing.BillingConnector
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.zenridor.common.logger.Logger
import com.zenridor.common.logger.d
import com.zenridor.common.logger.w
import com.zenridor.common.storage.api.entity.error
import com.zenridor.common.storage.api.entity.hasError
import com.zenridor.common.storage.api.entity.isSuccess
import com.zenridor.common.storage.api.entity.payloadOrThrow
import com.zenridor.common.utils.coroutines.retrySuspend
import com.zenridor.domain.common.PurchaseSource
import com.zenridor.domain.common.subscription.isActive
import com.zenridor.feature.billing.api.dependencies.BillingSubscriptionPort
import com.zenridor.feature.billing.api.exception.PurchaseNotInPurchasedStateException
import kotlin.coroutines.suspendCoroutine

class BillingSubscriptionAdapter(
    internal val billingClientHolder: BillingConnector,
    private val subscriptionPort: BillingSubscriptionPort,
) {

    /**
     * The coroutine resumes with whatever BillingResponseListener hands the continuation, and that
     * value is then cast to List<Purchase>; only subscription products are queried.
     */
    @Suppress("UNCHECKED_CAST")
    internal suspend fun queryPurchases() = suspendCoroutine<Any> { continuation ->
        val queryPurchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        val listener = BillingResponseListener(continuation)

        billingClientHolder.getBillingClient().queryPurchasesAsync(queryPurchasesParams, listener)
    } as List<Purchase>

    internal suspend fun isSubscriptionActive(
        productId: String,
        purchaseToken: String,
        source: PurchaseSource?,
    ): Boolean {
        return subscriptionPort.verifySubscription(productId, purchaseToken, source).let { result ->
            if (result.hasError) throw result.error
            result.isSuccess && result.payloadOrThrow.isActive()
        }
    }

    internal suspend fun waitForPurchasedState(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            Logger.d("PurchaseProcessGatewayImpl::waitForPurchasedState: Purchase is already in PURCHASED state")
        } else {
            retrySuspend {
                // Each attempt queries again because the passed purchase only holds the state it
                // had when received; first throws NoSuchElementException if no purchase shares the
                // token.
                val activePurchase = queryPurchases().first { it.purchaseToken == purchase.purchaseToken }

                Logger.d("PurchaseProcessGatewayImpl::waitForPurchasedState: Purchase state being checked")

                if (activePurchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
                    Logger.w(
                        "PurchaseProcessGatewayImpl::waitForPurchasedState: Purchase is not in PURCHASED state: ${activePurchase.purchaseState}"
                    )

                    // Throwing marks this attempt as failed for retrySuspend; returning normally
                    // ends the wait.
                    throw PurchaseNotInPurchasedStateException(activePurchase.purchaseState)
                }
            }
        }
    }

}
