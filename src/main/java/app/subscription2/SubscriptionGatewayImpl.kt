/*
 * Serves the user's subscription from a 30-second in-memory cache, falling back to SubsApi, and
 * verifies store purchases through the same API. getSubscription and verifyStoreSubscription share
 * one mutex, so a refresh and a verification never run at once. observeSubscription exposes the
 * cached entry as a Flow, and invalidateCache clears it.
 */
package app.subscription2

import app.subscription4.AnalyticsTracker
import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.storage.api.call.generalCachedNetworkCall
import com.zenridor.common.storage.api.call.generalLocalCall
import com.zenridor.common.storage.api.call.generalNetworkCall
import com.zenridor.common.storage.api.dependencies.IgnoreQueryStorageWrapper
import com.zenridor.common.storage.api.dependencies.MemoryLocalStorage
import com.zenridor.common.storage.api.dependencies.TimestampStorageWrapper
import com.zenridor.common.storage.api.entity.GeneralStorageResult
import com.zenridor.common.storage.api.entity.getPayloadOrNull
import com.zenridor.common.storage.api.entity.getPayloadOrThrow
import com.zenridor.common.storage.api.entity.isSuccess
import com.zenridor.common.utils.Dispatchers
import com.zenridor.domain.common.PurchaseSource
import com.zenridor.domain.common.subscription.UserSubscription
import com.zenridor.domain.common.subscription.details
import com.zenridor.domain.common.subscription.isActive
import com.zenridor.feature.billingstorage.api.SubscriptionStorageGateway
import com.zenridor.feature.billingstorage.internal.data.api.SubsApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SubscriptionGatewayImpl(
    private val subsApi: SubsApi,
    private val mapper: AnalyticsTracker,
    private val dispatchers: Dispatchers,
) : SubscriptionStorageGateway {

    // In-memory subscription cache that expires after 30 seconds.
    private val cache = TimestampStorageWrapper(
        IgnoreQueryStorageWrapper(MemoryLocalStorage<Unit, UserSubscription>()),
        30_000L,
    )

    /**
     * kotlinx Mutex is not reentrant, so refreshSubscription runs inside the caller's lock and
     * must not lock again, or it would suspend forever.
     */
    private val mutex = Mutex()

    override suspend fun getSubscription(forceRefresh: Boolean): GeneralStorageResult<UserSubscription> =
        mutex.withLock {
            // A forced refresh or an expired entry skips the cache. A failed local read, such as
            // an empty cache, also falls through to the network.
            if (!forceRefresh && !cache.isExpired(Unit)) {
                val cached = generalLocalCall(Unit, dispatchers, cache)
                if (cached.isSuccess) return@withLock cached
            }
            return@withLock refreshSubscription()
        }

    override fun invalidateCache() {
        // Runs without the mutex, so it can clear the entry while a refresh or verification is in
        // progress.
        cache.invalidate(Unit)
    }

    override fun observeSubscription(): Flow<UserSubscription?> {
        return cache.observe(Unit).map { it }
    }

    override suspend fun verifyStoreSubscription(
        purchaseToken: String,
        skuId: String,
        purchaseSource: PurchaseSource?,
    ): GeneralStorageResult<UserSubscription> {
        return mutex.withLock {
            val result = generalNetworkCall(
                Unit,
                dispatchers,
                { subsApi.verifyStoreRequest(purchaseToken, skuId, purchaseSource) },
                mapper,
            )
            val blockedSubs = result.getPayloadOrNull()
            // Only an active verified subscription is cached. An inactive or failed result is
            // still returned, but the previous cached value stays for its remaining lifetime.
            if (blockedSubs != null && blockedSubs.isActive()) {
                cache.write(Unit, result.getPayloadOrThrow())
            }
            result
        }
    }

    private suspend fun refreshSubscription(): GeneralStorageResult<UserSubscription> {
        val result = generalCachedNetworkCall(
            Unit,
            dispatchers,
            cache,
            mapper,
        ) { subsApi.getSubscription() }

        val sub = result.getPayloadOrNull()

        // Analytics properties change only when a payload arrived; a failed call leaves the
        // earlier values.
        if (sub != null) {
            // The renewal property gets the product id only when auto-renew is explicitly true.
            // For example, productId "p" with auto-renew off gives renew_product empty and
            // subscription_product "p".
            val renew = if (sub.details?.isAutoRenewEnabled == true) sub.details?.productId.orEmpty() else ""
            GeneratedAnalytics.setProperty("renew_product", renew)
            val user = sub.details?.productId.orEmpty()
            GeneratedAnalytics.setProperty("subscription_product", user)
        }

        return result
    }

}
