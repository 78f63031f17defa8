/*
 * Models a store subscription plan and picks the plans that the Product pricing config asks for.
 * Both selectors match plans through isMatched, which checks product id, tag and trial
 * availability. They then call takeBasePlan to keep the plan with the fewest tags. The Creator
 * must read fields in exactly the order writeToParcel writes them.
 */
package com.zenridor.domain.common

import android.os.Parcel
import android.os.Parcelable
import com.zenridor.common.utils.Period
import com.zenridor.common.utils.days
import com.zenridor.domain.common.subscription.Product

data class SubscriptionPlan(val productId: String,
                            val period: Period,
                            val trialPeriod: Period?,
                            val price: Price,
                            val formattedPrice: String,
                            val offerToken: String,
                            val tags: List<String>): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(productId)
        dest.writeParcelable(period, flags)
        dest.writeParcelable(trialPeriod, flags)
        // Price is written inline with no class header, so the Creator reads it back with
        // Price.CREATOR instead of readParcelable.
        price.writeToParcel(dest, flags)
        dest.writeString(formattedPrice)
        dest.writeString(offerToken)
        dest.writeStringList(tags)
    }

    class Creator : Parcelable.Creator<SubscriptionPlan> {
        override fun createFromParcel(source: Parcel): SubscriptionPlan {
            val productId = source.readString()!!
            val period = source.readParcelable<Period>(SubscriptionPlan::class.java.classLoader)!!
            // This field is nullable: a null written by writeParcelable reads back as null, so it
            // needs no !!.
            val trialPeriod = source.readParcelable<Period>(SubscriptionPlan::class.java.classLoader)
            val price = Price.CREATOR.createFromParcel(source)
            val formattedPrice = source.readString()!!
            val offerToken = source.readString()!!
            val tags = source.createStringArrayList()!!
            return SubscriptionPlan(productId, period, trialPeriod, price, formattedPrice, offerToken, tags)
        }

        override fun newArray(size: Int): Array<SubscriptionPlan?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SubscriptionPlan> = Creator()
    }
}

/**
 * Maps each plan of each product to a receiver plan matching its planTag, or else its
 * alternativePlanTag, and drops plans that match neither. Sorting by period days happens within
 * each product, so products keep their pricing order. Example: for product p with tag a, the plans
 * (p, [a]) and (p, [a, promo]) give (p, [a]).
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
    // Trial plans are rejected when trials are unavailable, before any tag is checked; a null tag
    // never matches.
    !isTrialAvailable && subscriptionPlan.isTrial -> false
    productId != subscriptionPlan.productId -> false
    planTag != null && subscriptionPlan.tags.contains(planTag) -> true
    else -> false
}

val SubscriptionPlan.isTrial
    get() = trialPeriod != null

fun List<SubscriptionPlan>.pickDefaultPlan(pricing: List<Product>, isTrialAvailable: Boolean): SubscriptionPlan {
    val defaultProduct = pricing
        .firstOrNull { product -> product.plans.firstOrNull { it.isDefault }?.let { true } == true }
    // The first default plan across all products lies in the first product that has one, so
    // defaultPlan belongs to defaultProduct.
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

    // Falls back to the first plan the trial rule allows, then to the first plan at all; an empty
    // receiver makes first() throw.
    return defaultSpecificPlan
        ?: firstOrNull { isTrialAvailable || !it.isTrial }
        ?: first()
}

// Among several matches, the plan with the fewest tags is the base one.
private fun List<SubscriptionPlan>.takeBasePlan() = when {
    // An empty list makes minByOrNull return null, which lets callers try the alternative tag; on
    // a tie, the earliest plan is kept.
    size == 1 -> first()
    else -> this
        .minByOrNull { it.tags.size }
}
