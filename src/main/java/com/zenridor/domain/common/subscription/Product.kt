/*
 * Holds a product id with its plans, each flagged default or not.
 */
package com.zenridor.domain.common.subscription

data class Product(
    val id: String,
    val plans: List<Plan>
) {

    data class Plan(
        val planTag: String,
        val alternativePlanTag: String?,
        val isDefault: Boolean
    )
}
