package com.zenridor.common.stylekit.format

import com.zenridor.common.utils.financialRounding
import com.zenridor.common.utils.percentageScale
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

/**
 * Formats fractions as percentages in the default locale: 0.1 gives "10%" and 0.12345 with three
 * fraction digits gives "12.345%". Trailing zeros are dropped and rounding is half-even.
 */
class PercentFormatter {

    fun format(value: BigDecimal, maxFractionDigits: Int = percentageScale): String =
        NumberFormat.getPercentInstance(Locale.getDefault()).apply {
            minimumFractionDigits = 0
            maximumFractionDigits = maxFractionDigits
            roundingMode = financialRounding
        }.format(value)
}
