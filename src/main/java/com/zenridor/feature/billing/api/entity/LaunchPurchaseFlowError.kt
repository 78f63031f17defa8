/*
 * Ways that opening a purchase flow can fail. As subtypes of LaunchPurchaseFlowResult, they sit
 * next to Ok in a single when.
 */
package com.zenridor.feature.billing.api.entity

sealed class LaunchPurchaseFlowError : LaunchPurchaseFlowResult() {

    data object CannotConnect : LaunchPurchaseFlowError()

    /**
     * The plan's product details were not loaded before, so there is nothing to buy.
     */
    data object NoCachedProductDetailsError : LaunchPurchaseFlowError()

    /**
     * Carries the store's own response code and text.
     */
    data class Error(val responseCode: Int, val debugMessage: String) : LaunchPurchaseFlowError()
}
