package com.zenridor.common.analytics.events

/**
 * Result of purchase is successful or not
 */
enum class PurchaseResult(val tag: String) {
    /**
     * Each tag is the exact text sent as the "result" value.
     */
    SUCCESS("success"),
    FAIL("fail")
}
