/*
 * A purchase result that holds the store's Purchase and prints it as Ok(purchase=...).
 */
package app.billing

import com.android.billingclient.api.Purchase

data class PurchaseSuccess(val purchase: Purchase) : PurchaseResult() {
    override fun toString(): String = "Ok(purchase=$purchase)"
}
