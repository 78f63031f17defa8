/*
 * The three outcomes a purchase reports; because the class is sealed, a when over them needs no
 * else branch.
 */
package com.zenridor.feature.paywall.api.entity

sealed class PaywallSubsPurchaseResult {

    data object Ok : PaywallSubsPurchaseResult()

    data object Cancelled : PaywallSubsPurchaseResult()

    data object Error : PaywallSubsPurchaseResult()
}
