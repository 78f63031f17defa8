/*
 * Outcomes of restorePurchase, sealed so callers handle no purchases, no connection and failure
 * apart from success.
 */
package com.zenridor.feature.billing.api.entity

sealed class RestorePurchaseResult {

    data object Ok : RestorePurchaseResult()

    data object NoActivePurchases : RestorePurchaseResult()

    data object CannotConnect : RestorePurchaseResult()

    data object Error : RestorePurchaseResult()
}
