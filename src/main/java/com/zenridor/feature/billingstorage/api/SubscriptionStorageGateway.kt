package com.zenridor.feature.billingstorage.api

import com.zenridor.common.storage.api.entity.GeneralStorageResult
import com.zenridor.domain.common.PurchaseSource
import com.zenridor.domain.common.subscription.UserSubscription
import kotlinx.coroutines.flow.Flow

/**
 * The user's subscription as the backend sees it, with a short-lived local cache.
 */
interface SubscriptionStorageGateway {

    /**
     * Returns the cached subscription while it is fresh, else asks the server; forceRefresh always
     * asks the server.
     */
    suspend fun getSubscription(forceRefresh: Boolean = false): GeneralStorageResult<UserSubscription>

    /**
     * Makes the next getSubscription ask the server.
     */
    fun invalidateCache()

    /**
     * The cached subscription; null while none is cached.
     */
    fun observeSubscription(): Flow<UserSubscription?>

    /**
     * Has the server check a store purchase and returns the subscription it grants.
     */
    suspend fun verifyStoreSubscription(
        purchaseToken: String,
        skuId: String,
        purchaseSource: PurchaseSource?,
    ): GeneralStorageResult<UserSubscription>
}
