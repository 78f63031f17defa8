package com.zenridor.common.stylekit.format

import android.content.Context
import com.zenridor.common.stylekit.R
import com.zenridor.common.utils.Period
import com.zenridor.common.utils.PeriodUnit

/**
 * Formats subscription periods with the unit's plural taken from the resources.
 */
class PeriodFormatter(private val context: Context) {

    /**
     * The count followed by the unit, e.g. "1 Week" or "3 Days".
     */
    fun format(period: Period): String = "${period.value} ${unitName(period)}"

    /**
     * A price per period: "2.99 / Week" for a single unit, "9.99 / 3 Months" otherwise.
     */
    fun formatPeriodWithPrice(period: Period, price: String): String {
        val periodText = if (period.value == 1) unitName(period) else format(period)
        return "$price / $periodText"
    }

    private fun unitName(period: Period): String {
        val pluralRes = when (period.unit) {
            PeriodUnit.Year -> R.plurals.year
            PeriodUnit.Month -> R.plurals.month
            PeriodUnit.Week -> R.plurals.week
            PeriodUnit.Day -> R.plurals.day
        }
        return context.resources.getQuantityString(pluralRes, period.value)
    }
}
