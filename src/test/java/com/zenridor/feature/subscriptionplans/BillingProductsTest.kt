/*
 * Checks how ProductsGateway turns the store's offers into plans, over the catalogue that
 * stockTheStore sets before each test. It also checks that BillingClientConnector's connection
 * follows a LifecycleOwner: the client connects while the owner lives and is cleared once the
 * owner is destroyed.
 */
package com.zenridor.feature.subscriptionplans

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.billing.BillingConnector
import com.android.billingclient.api.BillingClient
import com.zenridor.feature.billing.api.BillingClientConnector
import com.zenridor.feature.billing.api.ProductsGateway
import com.zenridor.feature.billing.api.entity.GetBillingProductsResult
import com.zenridor.invoices.BackendRule
import com.zenridor.invoices.awaitUntil
import com.zenridor.invoices.idleFor
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class BillingProductsTest {
    @get:Rule
    val backend = BackendRule()

    @Before
    fun setUp() = stockTheStore()

    @Test
    fun eachOfferBecomesAPlanWithItsExactPrice_dearestPerMonthFirst() {
        // The cast fails the test on any result but Ok. Per month the week costs about 2.99 × 52 /
        // 12 ≈ 12.96, the month 7.99, the quarter 19.99 / 3 ≈ 6.66 and the year 39.99 / 12 ≈ 3.33,
        // which gives the expected order.
        val plans = (runBlocking { koinGet<ProductsGateway>().getAvailableProducts(PRODUCT_ID) } as GetBillingProductsResult.Ok).plans

        // 2.99 as a double is 2.99000000000000021316…; the micros give the price exactly.
        assertEquals(
            listOf("2.990000", "2.990000", "7.990000", "19.990000", "39.990000").map(::BigDecimal),
            plans.map { it.price.value },
        )
        // Only the week offer with the free phase carries a trial period.
        assertEquals(listOf(true, false, false, false, false), plans.map { it.trialPeriod != null })
        // The tags are the first offer's offerTags.
        assertEquals(listOf("base-week-trial"), plans[0].tags)
    }

    @Test
    fun theConnectionIsOpenWhileItsOwnerLives() {
        // A bare owner whose LifecycleRegistry the test moves by hand.
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this)
        }
        val connector = koinGet<BillingConnector>()
        // The owner is already CREATED when connect is called.
        owner.lifecycle.currentState = Lifecycle.State.CREATED
        koinGet<BillingClientConnector>().connect(owner)
        // Connecting is asynchronous, so the test waits for the client that BillingConnector holds
        // to report CONNECTED.
        awaitUntil { connector.billingClient?.connectionState == BillingClient.ConnectionState.CONNECTED }

        owner.lifecycle.currentState = Lifecycle.State.DESTROYED
        // Idling lets the DESTROYED event be handled before the check that the client is gone.
        idleFor(millis = 100)
        assertNull(connector.billingClient)
    }
}
