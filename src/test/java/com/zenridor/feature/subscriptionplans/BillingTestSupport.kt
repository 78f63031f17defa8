/*
 * Holds the helpers shared by the subscription tests. stockTheStore resets StandInBillingClient's
 * static catalogue and purchases and Amplitude's logged events, then adds one subscription built
 * as Play Billing JSON by subscription, offer and phase. koinGet reads from the running Koin, and
 * sentEvents lists the names of logged events. buyOnAnotherDevice and verifyForAnotherAccount set
 * up a purchase owned elsewhere, one through the store and one through the backend's HTTP API. The
 * catalogue and purchases are static, so each test's @Before calls stockTheStore to keep earlier
 * tests' state out.
 */
package com.zenridor.feature.subscriptionplans

import android.app.Activity
import com.amplitude.api.AmplitudeClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.StandInBillingClient
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric

/**
 * The only product in the catalogue, and the one every helper buys or verifies.
 */
const val PRODUCT_ID = "com.getpaidapp.android.invoices.premium"

/**
 * Fills the store stand-in's catalogue with [PRODUCT_ID]: its week (3-day trial or none), month,
 * year and a quarter offer that no experiment names. The user owns no purchase, and the events
 * of earlier tests are forgotten.
 */
fun stockTheStore() {
    // Cleared first, so sentEvents shows each test only its own events.
    koinGet<AmplitudeClient>().loggedEvents.clear()
    StandInBillingClient.catalog.clear()
    StandInBillingClient.purchases.clear()
    // Both week offers share one base plan, and only the first starts with a free 3-day phase.
    // Prices are in micros, so 2_990_000 is 2.99.
    StandInBillingClient.catalog += subscription(
        offer("base-plan-week", "week-trial", listOf("base-week-trial"), phase(0, "P3D"), phase(2_990_000, "P1W")),
        offer("base-plan-week", null, listOf("base-plan-week"), phase(2_990_000, "P1W")),
        offer("base-plan-month", null, listOf("base-plan-month"), phase(7_990_000, "P1M")),
        offer("base-plan-year", null, listOf("base-plan-year"), phase(39_990_000, "P1Y")),
        offer("base-plan-quarter", null, listOf("base-plan-quarter"), phase(19_990_000, "P3M")),
    )
}

/** Gets [T] from the program's Koin, which TofuApplication started. */
inline fun <reified T : Any> koinGet(): T = GlobalContext.get().get()

/** The names of the events the app has sent to Amplitude (its stand-in keeps them). */
fun sentEvents(): List<String> = koinGet<AmplitudeClient>().loggedEvents.map { it.first }

/**
 * A plain Activity that Robolectric creates, starts and resumes, for calls that need one, such as
 * launching a billing flow.
 */
fun activity(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

/**
 * The store's user buys [PRODUCT_ID] on another device, through the store stand-in as a client
 * there would: the store issued the purchase, and this device's store does not hold it.
 */
fun buyOnAnotherDevice(): Purchase {
    // A client of its own whose purchase listener ignores every update.
    val store = StandInBillingClient { _, _ -> }
    val product = QueryProductDetailsParams.Product.newBuilder().setProductId(PRODUCT_ID).setProductType("subs").build()
    lateinit var details: ProductDetails
    // details is read right after this call, so the callback must have run before
    // queryProductDetailsAsync returns. single() also requires exactly one product to be found.
    store.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()) { _, found -> details = found.single() }
    // Buys the product's first offer, which in stockTheStore's catalogue is the week offer with
    // the trial.
    val offer = BillingFlowParams.ProductDetailsParams.newBuilder()
        .setProductDetails(details).setOfferToken(details.subscriptionOfferDetails!!.first().offerToken).build()
    store.launchBillingFlow(activity(), BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(offer)).build())
    // The purchase is removed from the shared purchases list, while the returned Purchase keeps
    // its token for verifyForAnotherAccount.
    return StandInBillingClient.completePurchase(PRODUCT_ID).also { StandInBillingClient.purchases.remove(it) }
}

/** Another account of the backend at [baseUrl] has [purchase] verified for itself. */
fun verifyForAnotherAccount(baseUrl: String, purchase: Purchase) {
    // Posts the purchase token and product id as JSON to the verify-store endpoint, with headers
    // naming another account.
    val connection = URL("$baseUrl/api/subscription/verify-store").openConnection() as HttpURLConnection
    connection.requestMethod = "POST"
    connection.doOutput = true
    connection.setRequestProperty("api-version", "3")
    connection.setRequestProperty("XA-Api-Secret", "test")
    connection.setRequestProperty("XA-Account-Secret", "another-account")
    connection.outputStream.use {
        it.write(JSONObject().put("purchaseToken", purchase.purchaseToken).put("skuId", PRODUCT_ID).toString().toByteArray())
    }
    // Any code but 200 fails the calling test, with the code in the message.
    check(connection.responseCode == 200) { "Not verified: ${connection.responseCode}" }
}

/** Play's JSON of a subscription [PRODUCT_ID] with [offers]. */
private fun subscription(vararg offers: JSONObject): String = JSONObject()
    .put("productId", PRODUCT_ID)
    .put("type", "subs")
    .put("title", "Premium")
    .put("name", "Premium")
    .put("subscriptionOfferDetails", JSONArray(offers.toList()))
    .toString()

/**
 * A null offerId marks a base plan's own offer. The token joins base plan and offer id, so the two
 * week offers get distinct tokens, ending in week-trial and in null.
 */
private fun offer(basePlan: String, offerId: String?, tags: List<String>, vararg phases: JSONObject) = JSONObject()
    .put("basePlanId", basePlan)
    .put("offerId", offerId)
    .put("offerIdToken", "token-$basePlan-$offerId")
    .put("offerTags", JSONArray(tags))
    .put("pricingPhases", JSONArray(phases.toList()))

/**
 * A EUR pricing phase: 2_990_000 micros become 2.990000 and are formatted as €2.99. The zero-price
 * trial gets Play Billing's finite recurrence, 2, for one cycle, and paid phases get infinite
 * recurrence, 1.
 */
private fun phase(micros: Long, period: String) = JSONObject()
    .put("priceAmountMicros", micros)
    .put("priceCurrencyCode", "EUR")
    .put("formattedPrice", "€" + java.math.BigDecimal.valueOf(micros, 6).setScale(2))
    .put("billingPeriod", period)
    .put("recurrenceMode", if (micros == 0L) 2 else 1)
    .put("billingCycleCount", if (micros == 0L) 1 else 0)
