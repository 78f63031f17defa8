/*
 * Adapts subscription verification to the storage gateway: each request is forwarded unchanged,
 * except that the product id goes in as the SKU id.
 */
package app.billing3

import com.zenridor.domain.common.PurchaseSource
import com.zenridor.feature.billing.api.dependencies.BillingSubscriptionPort
import com.zenridor.feature.billingstorage.api.SubscriptionStorageGateway

class StorageBillingSubscriptionPort(
    private val subsGateway: SubscriptionStorageGateway
) : BillingSubscriptionPort {
    /**
     * The return type is inferred from the gateway call.
     */
    override suspend fun verifySubscription(
        purchaseProductId: String,
        purchaseToken: String,
        source: PurchaseSource?
    ) = subsGateway.verifyStoreSubscription(
        purchaseToken = purchaseToken,
        skuId = purchaseProductId,
        purchaseSource = source
    )
}
