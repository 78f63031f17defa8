/*
 * Result of opening a purchase flow: either Ok or one of the LaunchPurchaseFlowError cases.
 */
package com.zenridor.feature.billing.api.entity

sealed class LaunchPurchaseFlowResult {

    /**
     * The store shows its purchase flow; the purchase itself is not finished yet.
     */
    data object Ok : LaunchPurchaseFlowResult()
}
