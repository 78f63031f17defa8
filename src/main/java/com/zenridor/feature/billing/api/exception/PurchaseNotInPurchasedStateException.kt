package com.zenridor.feature.billing.api.exception

/**
 * The store still reports the purchase in [purchaseState] (e.g. pending), not purchased.
 */
class PurchaseNotInPurchasedStateException(val purchaseState: Int) :
    Exception("Purchase is not in PURCHASED state: $purchaseState")
