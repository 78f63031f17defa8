/*
 * Every outcome of a product query as one sealed type, so callers can cover each case with an
 * exhaustive when.
 */
package com.zenridor.feature.billing.api.entity

import com.zenridor.domain.common.SubscriptionPlan

sealed class GetBillingProductsResult {

    data class Ok(val plans: List<SubscriptionPlan>) : GetBillingProductsResult()

    /**
     * The store refused the query; the code and text are the store's own.
     */
    data class Error(val debugMessage: String, val responseCode: Int) : GetBillingProductsResult()

    data object CannotConnectError : GetBillingProductsResult()

    /**
     * The store answered, but knows no such product.
     */
    data object NoProductsError : GetBillingProductsResult()
}
