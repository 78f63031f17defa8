/*
 * Turns experiment config data into domain Product models and derives the tag that names a variant
 * in storage and analytics.
 */
package com.zenridor.feature.abtesting.internal.remote.pricing

import app.pricing.experiment.PricingExperimentVariant
import com.zenridor.domain.common.subscription.Product

// Variant tag is the config name without the trailing "!" marker of forced variants
internal fun PricingExperimentVariant.getVariantTag() =
        config.name.removeSuffix("!")

/**
 * Creates one Product for each product config and one Plan for each plan config, keeping their
 * order. An empty productConfigs list gives an empty list.
 */
internal fun PricingExperimentConfig.toProducts(): List<Product> =
        productConfigs.map { productConfig ->
            Product(id = productConfig.productId,
                    plans = productConfig.plans.map { plan ->
                        Product.Plan(planTag = plan.planTag,
                                alternativePlanTag = plan.alternativePlanTag,
                                isDefault = plan.isDefault)
                    })
        }
