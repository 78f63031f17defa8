package com.zenridor.feature.billingstorage

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zenridor.common.storage.api.entity.payloadOrThrow
import com.zenridor.domain.common.subscription.isActive
import com.zenridor.feature.billingstorage.api.SubscriptionStorageGateway
import com.zenridor.feature.billingstorage.internal.data.api.SubsApi
import com.zenridor.invoices.BackendRule
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock

// The cache's clock (System.currentTimeMillis) follows Robolectric's clock where it is instrumented.
@RunWith(AndroidJUnit4::class)
@Config(instrumentedPackages = ["com.zenridor.common.storage.api.dependencies"])
class SubscriptionCacheTest {
    @get:Rule
    val backend = BackendRule()

    private val gateway = GlobalContext.get().get<SubscriptionStorageGateway>()

    private fun isActive() = onWorker { gateway.getSubscription().payloadOrThrow.isActive() }

    @Test
    fun theServersAnswerIsKeptFor30Seconds() {
        assertFalse(isActive())

        // The backend grants a subscription that the gateway is not told of.
        onWorker { SubsApi(GlobalContext.get().get()).verifyStoreRequest("token", "premium-year", null) }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(29))
        assertFalse(isActive())

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        assertTrue(isActive())
    }

    /** Runs [block] on a worker while the main looper runs (the account's set-up needs it). */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun <T> onWorker(block: suspend () -> T): T {
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        while (!result.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return result.getCompleted()
    }
}
