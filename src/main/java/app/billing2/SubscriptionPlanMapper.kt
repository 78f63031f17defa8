/*
 * Turns one subscription offer into a SubscriptionPlan, or into null when no pricing phase costs
 * anything; ProductsGatewayImpl drops those nulls.
 */
package app.billing2

import com.android.billingclient.api.ProductDetails
import com.zenridor.common.utils.parsePeriod
import com.zenridor.domain.common.Price
import com.zenridor.domain.common.SubscriptionPlan
import java.math.BigDecimal
import java.util.Currency

object SubscriptionPlanMapper {

    fun toSubscriptionPlan(
        productDetail: ProductDetails,
        subscriptionOfferDetail: ProductDetails.SubscriptionOfferDetails,
    ): SubscriptionPlan? {
        val pricingPhaseList =
            subscriptionOfferDetail.pricingPhases.pricingPhaseList

        // The first paid phase sets the price and the billing period; with phases of 0 and 4990000
        // micros, the price is 4.990000.
        val price = pricingPhaseList.firstOrNull { it.priceAmountMicros > 0L }

        // An offer made only of free phases yields no plan.
        if (price == null) {
            return null
        }

        // The first free phase, if any, supplies the trial period; an offer without one gets a
        // null trial.
        val trialPricingPhase = pricingPhaseList.firstOrNull { it.priceAmountMicros == 0L }

        return SubscriptionPlan(
            productId = productDetail.productId,
            period = price.billingPeriod.parsePeriod(),
            trialPeriod = trialPricingPhase?.billingPeriod?.parsePeriod(),
            // Exact: the amount in micros moved six decimal places, never through a double.
            price = Price(
                value = BigDecimal.valueOf(price.priceAmountMicros, 6),
                currency = Currency.getInstance(price.priceCurrencyCode),
            ),
            formattedPrice = price.formattedPrice,
            offerToken = subscriptionOfferDetail.offerToken,
            tags = subscriptionOfferDetail.offerTags,
        )
    }
}
