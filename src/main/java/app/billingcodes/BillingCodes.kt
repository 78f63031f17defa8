/*
 * Turns Play Billing response codes into stable names for analytics, as AcknowledgeCallback does
 * when it reports an acknowledgement. A code outside the list, say 99, becomes "99".
 */
package app.billingcodes

import com.android.billingclient.api.BillingClient.BillingResponseCode

/**
 * The name of a Play Billing response code as analytics reports it, e.g. "USER_CANCELED"; an
 * unknown code is reported as its number.
 */
fun Int.billingResponseCodeName(): String = when (this) {
    // Each known constant maps to its own name; a code the library adds later falls to the numeric
    // form until it is listed here.
    BillingResponseCode.FEATURE_NOT_SUPPORTED -> "FEATURE_NOT_SUPPORTED"
    BillingResponseCode.SERVICE_DISCONNECTED -> "SERVICE_DISCONNECTED"
    BillingResponseCode.OK -> "OK"
    BillingResponseCode.USER_CANCELED -> "USER_CANCELED"
    BillingResponseCode.SERVICE_UNAVAILABLE -> "SERVICE_UNAVAILABLE"
    BillingResponseCode.BILLING_UNAVAILABLE -> "BILLING_UNAVAILABLE"
    BillingResponseCode.ITEM_UNAVAILABLE -> "ITEM_UNAVAILABLE"
    BillingResponseCode.DEVELOPER_ERROR -> "DEVELOPER_ERROR"
    BillingResponseCode.ERROR -> "ERROR"
    BillingResponseCode.ITEM_ALREADY_OWNED -> "ITEM_ALREADY_OWNED"
    BillingResponseCode.ITEM_NOT_OWNED -> "ITEM_NOT_OWNED"
    BillingResponseCode.NETWORK_ERROR -> "NETWORK_ERROR"
    else -> toString()
}
