/*
 * The three payload-free outcomes of a subscription purchase. A user cancellation is reported
 * apart from Error.
 */
package com.zenridor.feature.subscriptionplans.api.entity

sealed class SubscriptionPlansPurchaseResult {

    data object Ok : SubscriptionPlansPurchaseResult()

    data object Cancelled : SubscriptionPlansPurchaseResult()

    data object Error : SubscriptionPlansPurchaseResult()
}
