/*
 * Stand-in for the Play Store's billing service, which Play Billing (com.android.billingclient:
 * billing, used for real) talks to and which does not run under Robolectric. The app's
 * BillingConnector builds this client where it would build Play's; the app only uses the
 * BillingClient API. The store's side is kept in memory and shared by every client, as the
 * device's store is: a catalogue of subscriptions (the app's own, as Play's product JSON from
 * store-catalog.json beside this file) and the user's purchases (none: the user has paid for
 * nothing). A purchase flow stays open until a test calls completePurchase; nothing else makes a
 * purchase. The store's record of the purchases it issued, on any device, is what the backend
 * stand-in verifies tokens against. It sits in Play Billing's package to build ProductDetails from
 * JSON and read the products a query asks for, as Play's client does.
 */
package com.android.billingclient.api

import android.app.Activity
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ConnectionState
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray
import org.json.JSONObject

class StandInBillingClient(private val listener: PurchasesUpdatedListener) : BillingClient() {

    private var state = ConnectionState.DISCONNECTED

    /**
     * Connects at once and calls the listener before returning; Play's client binds to the store's
     * service and reports the setup to the listener later.
     */
    override fun startConnection(listener: BillingClientStateListener) {
        state = ConnectionState.CONNECTED
        listener.onBillingSetupFinished(ok())
    }

    override fun endConnection() {
        state = ConnectionState.CLOSED
    }

    override fun isReady(): Boolean = state == ConnectionState.CONNECTED

    override fun getConnectionState(): Int = state

    /** Answers a query with the catalogue's products that it asks for. */
    override fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        val asked = params.zza().map { (it as QueryProductDetailsParams.Product).zza() }
        listener.onProductDetailsResponse(ok(), catalog.map(::ProductDetails).filter { it.productId in asked })
    }

    override fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        // Ignores the product type asked for and returns every purchase; Play's client returns
        // only purchases of that type.
        listener.onQueryPurchasesResponse(ok(), purchases.toMutableList())
    }

    /** Opens the flow; its outcome comes only from [completePurchase]. */
    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        // Shows no purchase screen and ignores the activity and params; Play's client opens the
        // store's purchase screen for the product the params name.
        openFlow = listener
        return ok()
    }

    override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        val index = purchases.indexOfFirst { it.purchaseToken == params.purchaseToken }
        if (index < 0) return listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.ITEM_NOT_OWNED))
        val purchase = purchases[index]
        purchases[index] = Purchase(JSONObject(purchase.originalJson).put("acknowledged", true).toString(), purchase.signature)
        listener.onAcknowledgePurchaseResponse(ok())
    }

    /**
     * Throws where Play's client would answer with a BillingResult; the calls below throw too
     * instead of answering their listener.
     */
    override fun isFeatureSupported(feature: String): BillingResult = unsupported()
    override fun showAlternativeBillingOnlyInformationDialog(activity: Activity, listener: AlternativeBillingOnlyInformationDialogListener): BillingResult = unsupported()
    override fun showExternalOfferInformationDialog(activity: Activity, listener: ExternalOfferInformationDialogListener): BillingResult = unsupported()
    override fun showInAppMessages(activity: Activity, params: InAppMessageParams, listener: InAppMessageResponseListener): BillingResult = unsupported()
    override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener): Unit = unsupported()
    override fun createAlternativeBillingOnlyReportingDetailsAsync(listener: AlternativeBillingOnlyReportingDetailsListener): Unit = unsupported()
    override fun createExternalOfferReportingDetailsAsync(listener: ExternalOfferReportingDetailsListener): Unit = unsupported()
    override fun getBillingConfigAsync(params: GetBillingConfigParams, listener: BillingConfigResponseListener): Unit = unsupported()
    override fun isAlternativeBillingOnlyAvailableAsync(listener: AlternativeBillingOnlyAvailabilityListener): Unit = unsupported()
    override fun isExternalOfferAvailableAsync(listener: ExternalOfferAvailabilityListener): Unit = unsupported()
    override fun queryPurchaseHistoryAsync(params: QueryPurchaseHistoryParams, listener: PurchaseHistoryResponseListener): Unit = unsupported()
    override fun queryPurchaseHistoryAsync(skuType: String, listener: PurchaseHistoryResponseListener): Unit = unsupported()
    override fun queryPurchasesAsync(skuType: String, listener: PurchasesResponseListener): Unit = unsupported()
    override fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener): Unit = unsupported()

    companion object {
        /** The store's subscriptions, each as Play's ProductDetails JSON. */
        val catalog by lazy {
            val products = JSONArray(StandInBillingClient::class.java.getResource("store-catalog.json")!!.readText())
            MutableList(products.length()) { products.getJSONObject(it).toString() }
        }

        /** The product id of each purchase token the store issued, on any device. */
        val issuedTokens = ConcurrentHashMap<String, String>()

        /** The user's purchases. */
        val purchases = mutableListOf<Purchase>()

        private var openFlow: PurchasesUpdatedListener? = null

        /**
         * The user buys [productId] in the open purchase flow: the purchase is owned, not yet
         * acknowledged, and reported to the client that opened the flow.
         */
        fun completePurchase(productId: String): Purchase {
            val listener = checkNotNull(openFlow) { "No purchase flow is open" }
            openFlow = null
            val token = "stand-in-${UUID.randomUUID()}"
            val json = JSONObject()
                .put("orderId", "GPA.$token")
                .put("productIds", JSONArray().put(productId))
                .put("purchaseTime", System.currentTimeMillis())
                .put("purchaseState", 0)
                .put("purchaseToken", token)
                .put("acknowledged", false)
                .put("autoRenewing", true)
            val purchase = Purchase(json.toString(), "")
            issuedTokens[token] = productId
            purchases += purchase
            listener.onPurchasesUpdated(ok(), listOf(purchase))
            return purchase
        }

        private fun ok() = result(BillingResponseCode.OK)

        private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()

        private fun unsupported(): Nothing = throw UnsupportedOperationException("Not offered by the billing stand-in")
    }
}
