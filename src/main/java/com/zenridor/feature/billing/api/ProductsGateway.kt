/*
 * Fetches the store's subscription plans for a product and returns them, or the failure, as one
 * GetBillingProductsResult.
 */
package com.zenridor.feature.billing.api

import com.zenridor.feature.billing.api.entity.GetBillingProductsResult

interface ProductsGateway {

    /**
     * The subscription plans the store offers for [productId], one per offer.
     */
    suspend fun getAvailableProducts(productId: String): GetBillingProductsResult
}
