package com.zenridor.feature.subscriptionplans

import android.app.Activity
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.billing.BillingConnector
import app.billing2.BillingGatewayImpl
import app.billing2.BillingSubscriptionAdapter
import app.billing2.CachedProductsRepo
import app.billing2.ProductsGatewayImpl
import app.billing3.StorageBillingSubscriptionPort
import app.subscription2.SubscriptionGatewayImpl
import app.subscription4.AnalyticsTracker
import com.android.billingclient.api.StandInBillingClient
import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.api.ReportTarget
import com.zenridor.common.analytics.api.ReporterWrapper
import com.zenridor.common.preference.Preference
import com.zenridor.common.preference.PreferenceGateway
import com.zenridor.common.preference.PreferenceKey
import com.zenridor.common.utils.Dispatchers
import com.zenridor.common.utils.RefWatcher
import com.zenridor.domain.common.Experiments
import com.zenridor.domain.common.subscription.Product
import com.zenridor.feature.billingstorage.internal.data.api.SubsApi
import com.zenridor.invoices.data.network.AppClientRule
import java.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.json.JSONArray
import org.json.JSONObject
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

const val PRODUCT_ID = "com.getpaidapp.android.invoices.premium"

/** The pricing experiment's built-in products: a weekly plan with a trial, monthly and yearly. */
val PRICING = listOf(
    Product(
        PRODUCT_ID,
        listOf(
            Product.Plan("base-week-trial", "base-plan-week", true),
            Product.Plan("base-plan-month", null, false),
            Product.Plan("base-plan-year", null, false),
        ),
    ),
)

/**
 * The app's billing and subscription classes over the backend stand-in and the store stand-in,
 * whose catalogue holds [PRODUCT_ID] with its week (3-day trial or none), month, year and a
 * quarter offer that no experiment names. Koin is stopped afterwards.
 */
class BillingRule(private val backend: AppClientRule) : ExternalResource() {
    val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    val events = mutableListOf<String>()
    lateinit var connector: BillingConnector
    lateinit var subscriptions: SubscriptionGatewayImpl
    lateinit var products: ProductsGatewayImpl
    lateinit var purchases: BillingGatewayImpl

    override fun before() {
        GeneratedAnalytics.init(object : ReporterWrapper {
            override fun setProperty(key: String, value: String) = Unit
            override fun recordError(th: Throwable) = Unit
            override fun report(event: String, targets: List<ReportTarget>, params: Map<String, String>) {
                events += event
            }
        })
        StandInBillingClient.catalog.clear()
        StandInBillingClient.purchases.clear()
        StandInBillingClient.catalog += subscription(
            offer("base-plan-week", "week-trial", listOf("base-week-trial"), phase(0, "P3D"), phase(2_990_000, "P1W")),
            offer("base-plan-week", null, listOf("base-plan-week"), phase(2_990_000, "P1W")),
            offer("base-plan-month", null, listOf("base-plan-month"), phase(7_990_000, "P1M")),
            offer("base-plan-year", null, listOf("base-plan-year"), phase(39_990_000, "P1Y")),
            offer("base-plan-quarter", null, listOf("base-plan-quarter"), phase(19_990_000, "P3M")),
        )
        val dispatchers = Dispatchers()
        connector = BillingConnector(context)
        subscriptions = SubscriptionGatewayImpl(SubsApi(backend.client), AnalyticsTracker(), dispatchers)
        val repo = CachedProductsRepo()
        products = ProductsGatewayImpl(connector, repo, dispatchers)
        purchases = BillingGatewayImpl(connector, BillingSubscriptionAdapter(connector, StorageBillingSubscriptionPort(subscriptions)), repo)
    }

    override fun after() {
        stopKoin()
    }

    fun activity(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
}

/** A pricing experiment whose products are [products]. */
fun pricingExperiment(products: List<Product>) = object : PreferenceGateway {
    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> getOrNull(key: PreferenceKey<T>): Preference<T>? =
        if (key != Experiments.pricing) null else object : Preference<List<Product>> {
            override val key = Experiments.pricing
            override fun observe(): Flow<List<Product>> = flowOf(products)
            override fun set(value: List<Product>) = Unit
            override suspend fun get(): List<Product> = products
        } as Preference<T>
}

val noWatcher = object : RefWatcher {
    override fun watchRef(obj: Any?, reason: String?) = Unit
}

/** Runs the main looper (and its clock) until [condition] holds, while other threads work. */
fun awaitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "Timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(5)
    }
}

/** Runs the main looper for about [millis] while other threads work. */
fun idleFor(millis: Long) {
    val end = System.currentTimeMillis() + millis
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(5)
    }
}

/** Play's JSON of a subscription [PRODUCT_ID] with [offers]. */
private fun subscription(vararg offers: JSONObject): String = JSONObject()
    .put("productId", PRODUCT_ID)
    .put("type", "subs")
    .put("title", "Premium")
    .put("name", "Premium")
    .put("subscriptionOfferDetails", JSONArray(offers.toList()))
    .toString()

private fun offer(basePlan: String, offerId: String?, tags: List<String>, vararg phases: JSONObject) = JSONObject()
    .put("basePlanId", basePlan)
    .put("offerId", offerId)
    .put("offerIdToken", "token-$basePlan-$offerId")
    .put("offerTags", JSONArray(tags))
    .put("pricingPhases", JSONArray(phases.toList()))

private fun phase(micros: Long, period: String) = JSONObject()
    .put("priceAmountMicros", micros)
    .put("priceCurrencyCode", "EUR")
    .put("formattedPrice", "€" + java.math.BigDecimal.valueOf(micros, 6).setScale(2))
    .put("billingPeriod", period)
    .put("recurrenceMode", if (micros == 0L) 2 else 1)
    .put("billingCycleCount", if (micros == 0L) 1 else 0)
