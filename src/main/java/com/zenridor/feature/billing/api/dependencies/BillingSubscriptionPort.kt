/*
 * Gives billing a single call to the backend, which checks a store purchase by product id and
 * token and returns the granted subscription or a storage failure.
 */
package com.zenridor.feature.billing.api.dependencies

import com.zenridor.common.storage.api.entity.GeneralStorageResult
import com.zenridor.domain.common.PurchaseSource
import com.zenridor.domain.common.subscription.UserSubscription

/**
 * The backend's word on a store purchase: billing grants nothing the backend has not verified.
 */
interface BillingSubscriptionPort {
    suspend fun verifySubscription(
        purchaseProductId: String,
        purchaseToken: String,
        source: PurchaseSource?,
    ): GeneralStorageResult<UserSubscription>
}
