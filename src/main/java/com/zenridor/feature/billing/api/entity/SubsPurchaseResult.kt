/*
 * Reports how each purchase flow ended, for observePurchaseResult. Cancelled and Error carry no
 * details, and only Ok holds the purchase.
 */
package com.zenridor.feature.billing.api.entity

import com.zenridor.domain.common.BillingPurchase

/**
 * Outcome of a purchase flow; Ok only once the backend has verified the purchase.
 */
sealed class SubsPurchaseResult {

    data class Ok(val purchase: BillingPurchase) : SubsPurchaseResult()

    data object Cancelled : SubsPurchaseResult()

    data object Error : SubsPurchaseResult()
}
