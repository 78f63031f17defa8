/*
 * Result of a restore. NoActivePurchase keeps "nothing to restore" apart from a failure, which is
 * Error.
 */
package com.zenridor.feature.subscriptionplans.api.entity

sealed class SubscriptionPlansRestorePurchaseResult {

    data object Ok : SubscriptionPlansRestorePurchaseResult()

    data object NoActivePurchase : SubscriptionPlansRestorePurchaseResult()

    data object Error : SubscriptionPlansRestorePurchaseResult()
}
