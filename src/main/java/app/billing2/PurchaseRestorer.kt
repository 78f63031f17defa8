/*
 * Restores a subscription by querying current subscription purchases and running the wait, verify
 * and acknowledge sequence on the first one. No purchases gives NoActivePurchases, and an inactive
 * verification gives Error. Exceptions from the gateway propagate to the caller.
 */
package app.billing2

import com.android.billingclient.api.Purchase
import com.zenridor.common.logger.Logger
import com.zenridor.common.logger.d
import com.zenridor.common.logger.w
import com.zenridor.common.utils.coroutines.retrySuspend
import com.zenridor.domain.common.PurchaseSource
import com.zenridor.feature.billing.api.entity.RestorePurchaseResult

internal class PurchaseRestorer(private val flow: BillingGatewayImpl) {

    suspend fun restore(source: PurchaseSource?): RestorePurchaseResult {
        val gateway = flow.purchaseProcessGateway
        val purchases = gateway.queryPurchases()

        if (purchases.isEmpty()) {
            Logger.w("BillingGatewayImpl::restorePurchase: There is no purchases to restore")

            return RestorePurchaseResult.NoActivePurchases
        }

        // Only the first returned purchase is considered; any others are ignored.
        val purchase: Purchase = purchases.first()

        Logger.d("BillingGatewayImpl::restorePurchase: Trying to restore purchase")

        gateway.waitForPurchasedState(purchase)

        val isActive = gateway.isSubscriptionActive(
            productId = purchase.products.first(),
            purchaseToken = purchase.purchaseToken,
            source = source,
        )

        return if (isActive) {
            // Ok is returned only after acknowledgement completes.
            retrySuspend { AcknowledgePurchaseAction(gateway, purchase).run() }
            RestorePurchaseResult.Ok
        } else {
            RestorePurchaseResult.Error
        }
    }
}
