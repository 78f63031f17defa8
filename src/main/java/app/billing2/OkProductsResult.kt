/*
 * Successful product-details reply; BillingResponseListener only builds it with a non-empty list.
 */
package app.billing2

import com.android.billingclient.api.ProductDetails

data class OkProductsResult(
    val productDetails: List<ProductDetails>,
) : ProductsResult()
