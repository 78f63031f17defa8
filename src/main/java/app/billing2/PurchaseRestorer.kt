package app.billing2

import com.android.billingclient.api.Purchase
import com.zenridor.common.logger.Logger
import com.zenridor.common.logger.d
import com.zenridor.common.logger.w
import com.zenridor.common.utils.coroutines.retrySuspend
import com.zenridor.feature.billing.api.entity.RestorePurchaseResult

internal class PurchaseRestorer(private val flow: SubscriptionRepository) {

    suspend fun restore(): RestorePurchaseResult {
        // Throws ClassCastException if the gateway is any other implementation.
        val gateway = flow.purchaseProcessGateway as BillingSubscriptionAdapter
        val purchases = gateway.queryPurchases()

        if (purchases.isEmpty()) {
            Logger.w("BillingGatewayImpl::restorePurchase: There is no purchases to restore")

            return RestorePurchaseResult.NoActivePurchases
        }

        // Only the first returned purchase is restored; any others are ignored.
        val purchase: Purchase = purchases.first()

        Logger.d("BillingGatewayImpl::restorePurchase: Trying to restore purchase")

        gateway.waitForPurchasedState(purchase)

        val isActive = gateway.isSubscriptionActive(
            productId = purchase.products.first(),
            purchaseToken = purchase.purchaseToken,
            source = null,
        )

        return if (isActive) {
            // Acknowledged only after the backend reports the subscription active; the
            // acknowledgement is retried.
            retrySuspend { AcknowledgePurchaseAction(gateway, purchase).invoke() }
            RestorePurchaseResult.Ok
        } else {
            RestorePurchaseResult.Error
        }
    }
}
