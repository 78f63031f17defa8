package com.zenridor.feature.subscriptionplans

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.billing2.LifecycleBillingConnector
import com.android.billingclient.api.BillingClient
import com.zenridor.feature.billing.api.entity.GetBillingProductsResult
import com.zenridor.invoices.data.network.AppClientRule
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class BillingProductsTest {
    private val backend = AppClientRule()
    private val billing = BillingRule(backend)

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(billing)

    @Test
    fun eachOfferBecomesAPlanWithItsExactPrice_dearestPerMonthFirst() {
        val plans = (runBlocking { billing.products.getAvailableProducts(PRODUCT_ID) } as GetBillingProductsResult.Ok).plans

        // 2.99 as a double is 2.99000000000000021316…; the micros give the price exactly.
        assertEquals(
            listOf("2.990000", "2.990000", "7.990000", "19.990000", "39.990000").map(::BigDecimal),
            plans.map { it.price.value },
        )
        assertEquals(listOf(true, false, false, false, false), plans.map { it.trialPeriod != null })
        assertEquals(listOf("base-week-trial"), plans[0].tags)
    }

    @Test
    fun theConnectionIsOpenWhileItsOwnerLives() {
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this)
        }
        owner.lifecycle.currentState = Lifecycle.State.CREATED
        LifecycleBillingConnector(billing.connector).connect(owner)
        awaitUntil { billing.connector.billingClient?.connectionState == BillingClient.ConnectionState.CONNECTED }

        owner.lifecycle.currentState = Lifecycle.State.DESTROYED
        idleFor(millis = 100)
        assertNull(billing.connector.billingClient)
    }
}
