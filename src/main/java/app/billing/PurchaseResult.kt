package app.billing

/**
 * What the store reported for a purchase flow, before the backend has checked it.
 */
sealed class PurchaseResult

/**
 * The user left the purchase flow.
 */
data object PurchaseCancelled : PurchaseResult()

/**
 * The store reported an error, or no purchase.
 */
data object PurchaseFailure : PurchaseResult()

/**
 * The store accepted the purchase, but the backend does not grant an active subscription for it.
 */
data object PurchaseRejected : PurchaseResult()
