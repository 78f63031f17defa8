package com.zenridor.feature.abtesting.internal.remote.pricing

import kotlinx.serialization.Serializable

/**
 * Defines a dynamic experiment configuration for different subscription plans and products.
 * Allows flexible experiment setups with multiple products and plan variations.
 */
@Serializable
data class PricingExperimentConfig(
    val name: String,
    val productConfigs: List<ProductConfig>
) {

    /**
     * Configuration for a specific product's plans and their variants.
     */
    @Serializable
    data class ProductConfig(
        val productId: String,
        val plans: List<PlanConfig>
    )

    /**
     * Configuration for a specific plan and its alternatives.
     */
    @Serializable
    data class PlanConfig(
        val planTag: String,
        val alternativePlanTag: String? = null,
        val isDefault: Boolean = false
    )
}
