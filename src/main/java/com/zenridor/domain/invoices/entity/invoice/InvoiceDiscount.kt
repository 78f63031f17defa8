package com.zenridor.domain.invoices.entity.invoice

import com.zenridor.common.utils.decimalPercentageScale
import com.zenridor.common.utils.financialRounding
import com.zenridor.common.utils.financialScale
import com.zenridor.common.utils.isPositive
import java.math.BigDecimal

val Invoice.discountAbsolut: BigDecimal
    get() = discount.absoluteOn(subtotal)

val Invoice.discountPercent: BigDecimal
    get() = discount.percentOf(subtotal)

/**
 * The discount's amount on [base], e.g. an invoice's subtotal or an item's price times quantity.
 */
internal fun Discount?.absoluteOn(base: BigDecimal): BigDecimal = this?.let {
    // Zero or negative discounts count as no discount.
    if (!it.value.isPositive) {
        BigDecimal.ZERO
    } else {
        when (it.type) {
            // PERCENT value is a fraction of the base: 0.1 on a subtotal of 200 gives 20.
            DiscountType.PERCENT -> (it.value * base).financialScale()
            DiscountType.ABSOLUTE -> it.value.financialScale()
        }
    }
} ?: BigDecimal.ZERO

/**
 * The discount as a percentage of [base].
 */
internal fun Discount?.percentOf(base: BigDecimal): BigDecimal = this?.let {
    if (!it.value.isPositive) {
        BigDecimal.ZERO
    } else {
        when (it.type) {
            DiscountType.PERCENT -> it.value.decimalPercentageScale()
            // A non-positive base gives null here, which falls through to zero.
            DiscountType.ABSOLUTE -> base.takeIf { b -> b.isPositive }?.let { b ->
                it.value.divide(b, 4, financialRounding).decimalPercentageScale()
            }
        }
    }
} ?: BigDecimal.ZERO

val Invoice.hasDiscount: Boolean
    get() = discount != null

fun Discount.withStripZeros(): Discount = copy(value = value.stripTrailingZeros())
