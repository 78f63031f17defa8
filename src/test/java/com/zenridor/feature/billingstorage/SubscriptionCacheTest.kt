/*
 * Tests the subscription gateway's cache against the backend that BackendRule starts. A purchase
 * is granted on the backend without telling the gateway, and Robolectric's clock is advanced so
 * the cached answer expires. The package config instruments the storage dependencies so that their
 * System.currentTimeMillis follows that clock.
 */
package com.zenridor.feature.billingstorage

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zenridor.common.storage.api.entity.ApiResponse
import com.zenridor.common.storage.api.entity.payloadOrThrow
import com.zenridor.domain.common.subscription.isActive
import com.zenridor.feature.billingstorage.api.SubscriptionStorageGateway
import com.zenridor.feature.billingstorage.internal.data.api.SubsApi
import com.zenridor.feature.subscriptionplans.PRODUCT_ID
import com.zenridor.feature.subscriptionplans.buyOnAnotherDevice
import com.zenridor.invoices.BackendRule
import com.zenridor.invoices.onWorker
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock

// The cache's clock (System.currentTimeMillis) follows Robolectric's clock where it is instrumented.
@RunWith(AndroidJUnit4::class)
@Config(instrumentedPackages = ["com.zenridor.common.storage.api.dependencies"])
class SubscriptionCacheTest {
    @get:Rule
    val backend = BackendRule()

    private val gateway = GlobalContext.get().get<SubscriptionStorageGateway>()

    /**
     * onWorker runs the suspending read off the main thread and returns its result.
     */
    private fun isActive() = onWorker { gateway.getSubscription().payloadOrThrow.isActive() }

    @Test
    fun theServersAnswerIsKeptFor30Seconds() {
        // This first read fills the cache with an inactive answer.
        assertFalse(isActive())

        // The backend grants a subscription that the gateway is not told of.
        val purchase = buyOnAnotherDevice()
        onWorker { SubsApi(GlobalContext.get().get()).verifyStoreRequest(purchase.purchaseToken, PRODUCT_ID, null) }
        // At 29 seconds the cached inactive answer is still the one served.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(29))
        assertFalse(isActive())

        // 29 + 2 = 31 seconds passes the 30-second limit, so the next read goes to the server.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        assertTrue(isActive())
    }

    @Test
    fun aTokenTheStoreNeverIssuedIsNotVerified() {
        val reply = onWorker { SubsApi(GlobalContext.get().get()).verifyStoreRequest("made-up-token", PRODUCT_ID, null) }

        // The backend replies with success but marks the unknown token inactive.
        assertEquals(false, (reply as ApiResponse.Success).response.isActive)
        // Even when true is passed, the gateway reports no active subscription.
        assertFalse(onWorker { gateway.getSubscription(true).payloadOrThrow.isActive() })
    }
}
