/*
 * Holds pricing helpers for the plans screen. An instance only keeps the context, screen params
 * and period formatter it is built with.
 */
package ui.subscriptionplans

import android.content.Context
import com.zenridor.common.stylekit.format.PeriodFormatter
import com.zenridor.common.utils.PeriodUnit
import com.zenridor.domain.common.SubscriptionPlan
import com.zenridor.feature.subscriptionplans.api.SubscriptionPlansScreenParams
import java.math.BigDecimal

internal class PlanPriceHelper(
    val context: Context,
    val params: SubscriptionPlansScreenParams,
    val periodFormatter: PeriodFormatter,
) {
    /**
     * Example: if the single-period plan of the unit costs 4.99, a multiplier of 12 gives 59.88.
     * The first match wins over duplicates. With no single-period plan of that unit, the result is
     * null.
     */
    companion object {
        // Price of the single-period plan with the given unit, multiplied by [multiplier].
        fun multipliedPrice(
            plans: List<SubscriptionPlan>,
            unit: PeriodUnit,
            multiplier: Int,
        ): BigDecimal? = plans
            .firstOrNull { it.period.unit == unit && it.period.value == 1 }
            ?.price
            ?.value
            ?.multiply(multiplier.toBigDecimal())
    }
}
