/*
 * Extension functions on ReporterWrapper that turn billing, paywall and purchase steps into named
 * analytics events by calling report with an event name, an empty list and string key-value pairs.
 * The billing functions take nullable ids and response details and replace each null with "", so
 * every key is always sent. Counts and flags are turned into text with toString. The paywall and
 * tap functions pass their non-null arguments through unchanged. No state is kept, so each call
 * sends one event on its own.
 */
package com.zenridor.common.analytics.events

import com.zenridor.common.analytics.api.ReporterWrapper
import com.zenridor.common.analytics.api.report

fun ReporterWrapper.billingAcknowledged(
    orderId: String? = null,
    responseCode: String? = null,
    responseMessage: String? = null
) {
    // The * spreads the pairs into report's vararg; a call with only orderId "A1" sends order_id
    // "A1" and empty response_code and response_message.
    report(
        event = "Billing acknowledged",
        emptyList(),
        *arrayOf(
            "order_id" to (orderId ?: ""),
            "response_code" to (responseCode ?: ""),
            "response_message" to (responseMessage ?: "")
        )
    )
}

fun ReporterWrapper.billingProductRequested(
    productCount: Int,
    planCount: Int,
    responseCode: String? = null,
    responseMessage: String? = null
) {
    // The counts are sent as text, so productCount 3 becomes "3"; any null response field becomes
    // "".
    report(
        event = "Billing product requested",
        emptyList(),
        *arrayOf(
            "product_count" to productCount.toString(),
            "plan_count" to planCount.toString(),
            "response_code" to (responseCode ?: ""),
            "response_message" to (responseMessage ?: "")
        )
    )
}

/**
 * purchaseCount has no default but comes after orderId, which does, so a call that skips orderId
 * must name purchaseCount.
 */
fun ReporterWrapper.billingPurchaseRequested(
    orderId: String? = null,
    purchaseCount: Int,
    responseCode: String? = null,
    responseMessage: String? = null
) {
    report(
        event = "Billing purchase requested",
        emptyList(),
        *arrayOf(
            "order_id" to (orderId ?: ""),
            "purchase_count" to purchaseCount.toString(),
            "response_code" to (responseCode ?: ""),
            "response_message" to (responseMessage ?: "")
        )
    )
}

fun ReporterWrapper.billingStarted(
    productId: String? = null,
    isTrial: Boolean,
    responseCode: String? = null,
    responseMessage: String? = null
) {
    // isTrial is sent as the text "true" or "false".
    report(
        event = "Billing started",
        emptyList(),
        *arrayOf(
            "product_id" to (productId ?: ""),
            "is_trial" to isTrial.toString(),
            "response_code" to (responseCode ?: ""),
            "response_message" to (responseMessage ?: "")
        )
    )
}

fun ReporterWrapper.billingUpdated(
    orderId: String? = null,
    productId: String? = null,
    responseCode: String? = null,
    responseMessage: String? = null,
    purchaseCount: Int,
) {
    // The keys follow the parameter order, with purchase_count last; its parameter also has no
    // default, so callers must name it.
    report(
        event = "Billing updated",
        emptyList(),
        *arrayOf(
            "order_id" to (orderId ?: ""),
            "product_id" to (productId ?: ""),
            "response_code" to (responseCode ?: ""),
            "response_message" to (responseMessage ?: ""),
            "purchase_count" to purchaseCount.toString()
        )
    )
}

/**
 * Paywall demonstration
 */
fun ReporterWrapper.paywallShown(source: String, paywallType: String) {
    // source is sent under the key "context", not "source".
    report(
        event = "Paywall shown",
        emptyList(),
        "context" to source,
        "type" to paywallType
    )
}

/**
 * Purchase finished with the given result
 */
fun ReporterWrapper.purchaseFinished(entryPoint: String, productId: String, result: PurchaseResult) {
    // Only the result's tag is sent, so PurchaseResult.FAIL appears as "fail".
    report(
        event = "Purchase finished",
        emptyList(),
        "context" to entryPoint,
        "product_id" to productId,
        "result" to result.tag
    )
}

/**
 * Restore purchases finished with the given result
 */
fun ReporterWrapper.restoreFinished(result: PurchaseResult) {
    // The result's tag is the only pair, so a successful restore sends result "success".
    report(
        event = "Restore finished",
        emptyList(),
        "result" to result.tag
    )
}

/**
 * On tap on invoice banner
 */
fun ReporterWrapper.tapInvoiceBanner(feature: String) {
    report(
        event = "Tap invoice banner",
        emptyList(),
        "feature" to feature
    )
}

/**
 * Restore button was clicked
 */
fun ReporterWrapper.tapRestorePurchases() {
    // The event is sent with no key-value pairs, only its name and the empty target list.
    report(
        event = "Tap restore purchases",
        emptyList()
    )
}

/**
 * Show all plans button was clicked
 */
fun ReporterWrapper.tapShowAllPlans() {
    report(
        event = "Tap show all plans",
        emptyList()
    )
}

/**
 * Skip button was clicked
 */
fun ReporterWrapper.tapSkipSubscriptionPaywall() {
    report(
        event = "Tap skip subscription paywall",
        emptyList()
    )
}

/**
 * Subscribe button was clicked
 */
fun ReporterWrapper.tapSubscribe(context: String, productId: String, type: String) {
    // All three values are non-null and are sent as given, with no "" substitution.
    report(
        event = "Tap subscribe",
        emptyList(),
        "context" to context,
        "product_id" to productId,
        "type" to type
    )
}
