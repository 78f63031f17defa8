package com.zenridor.domain.common

import com.zenridor.common.utils.days
import com.zenridor.domain.common.subscription.Product

/**
 * Each product plan yields at most one subscription plan, found by planTag first and by
 * alternativePlanTag only when that finds nothing; unmatched plans are dropped, and each product's
 * result is sorted by period length.
 */
fun List<SubscriptionPlan>.filterPlans(pricing: List<Product>, isTrialAvailable: Boolean) = pricing
    .flatMap { product ->
        product.plans
            .mapNotNull { plan ->
                val baseSpecificPlan = this
                    .filter { isMatched(it, product.id, plan.planTag, isTrialAvailable) }
                    .takeBasePlan()
                baseSpecificPlan ?: this
                    .filter { isMatched(it, product.id, plan.alternativePlanTag, isTrialAvailable) }
                    .takeBasePlan()
            }
            .sortedBy { it.period.days() }
    }

private fun isMatched(
    subscriptionPlan: SubscriptionPlan,
    productId: String,
    planTag: String?,
    isTrialAvailable: Boolean
) =  when {
    // A trial plan never matches while trials are unavailable, whatever its tags.
    !isTrialAvailable && subscriptionPlan.isTrial -> false
    productId != subscriptionPlan.productId -> false
    // A null tag matches nothing, so a missing alternativePlanTag adds no fallback.
    planTag != null && subscriptionPlan.tags.contains(planTag) -> true
    else -> false
}

val SubscriptionPlan.isTrial
    get() = trialPeriod != null

/**
 * Throws NoSuchElementException on an empty list when no default matches.
 */
fun List<SubscriptionPlan>.pickDefaultPlan(pricing: List<Product>, isTrialAvailable: Boolean): SubscriptionPlan {
    val defaultProduct = pricing
        .firstOrNull { product -> product.plans.firstOrNull { it.isDefault }?.let { true } == true }
    val defaultPlan = pricing
        .flatMap { it.plans }
        .firstOrNull { it.isDefault }

    val defaultSpecificPlan = when {
        defaultProduct != null && defaultPlan != null -> this
            .filter { isMatched(it, defaultProduct.id, defaultPlan.planTag, isTrialAvailable) }
            .takeBasePlan()
            ?: this
                .filter { isMatched(it, defaultProduct.id, defaultPlan.alternativePlanTag, isTrialAvailable) }
                .takeBasePlan()
        else -> null
    }

    // Fallback order: matched default, then the first plan allowed by the trial rule, then the
    // first plan even if it is a trial.
    return defaultSpecificPlan
        ?: firstOrNull { isTrialAvailable || !it.isTrial }
        ?: first()
}

// Among several matches, the plan with the fewest tags is the base one.
private fun List<SubscriptionPlan>.takeBasePlan() = when {
    // On an empty list minByOrNull yields null, which callers treat as no match.
    size == 1 -> first()
    else -> this
        .minByOrNull { it.tags.size }
}
