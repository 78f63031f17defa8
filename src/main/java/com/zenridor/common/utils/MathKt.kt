/*
 * BigDecimal helpers for money and percentages: fixed scales with half-even rounding, zero and
 * equality checks that ignore scale, and conversions between percentages and fractions.
 */
package com.zenridor.common.utils

import java.math.BigDecimal
import java.math.RoundingMode

const val percentageScale: Int = 2
const val decimalPercentageScale: Int = 4
const val taxPercentageScale: Int = 3
const val taxDecimalPercentageScale: Int = 5
const val financialScale: Int = 2
val financialRounding: RoundingMode = RoundingMode.HALF_EVEN

/**
 * Uses compareTo rather than equals, so 0.00 also counts as zero.
 */
val BigDecimal.isZero: Boolean
    get() = this.compareTo(BigDecimal.ZERO) == 0

val BigDecimal.isPositive: Boolean
    get() = this.compareTo(BigDecimal.ZERO) > 0

/**
 * Numeric equality, so 1.0 and 1.00 compare true.
 */
fun BigDecimal.compare(other: BigDecimal): Boolean = this.compareTo(other) == 0

fun BigDecimal.percentageToDecimal(scale: Int = decimalPercentageScale): BigDecimal =
    this.divide(BigDecimal(100), scale, financialRounding).stripTrailingZeros()

fun BigDecimal.decimalToPercentage(scale: Int = percentageScale): BigDecimal =
    this.multiply(BigDecimal(100)).setScale(scale, financialRounding).let {
        // A zero result becomes BigDecimal.ZERO, so every zero comes back with scale 0.
        if (it.signum() == 0) BigDecimal.ZERO else it.stripTrailingZeros()
    }

/**
 * Under half-even rounding 2.665 gives 2.66 and 2.675 gives 2.68, and zero maps to
 * BigDecimal.ZERO.
 */
fun BigDecimal.financialScale(): BigDecimal = this.setScale(financialScale, financialRounding).let {
    if (it.signum() == 0) BigDecimal.ZERO else it.stripTrailingZeros()
}

fun BigDecimal.taxDecimalPercentageScale(): BigDecimal = this.setScale(taxDecimalPercentageScale, financialRounding).stripTrailingZeros()

fun BigDecimal.decimalPercentageScale(): BigDecimal = this.setScale(decimalPercentageScale, financialRounding).stripTrailingZeros()
