package com.zenridor.domain.invoices.entity.invoice

import com.zenridor.common.utils.decimalPercentageScale
import com.zenridor.common.utils.financialRounding
import com.zenridor.common.utils.financialScale
import com.zenridor.common.utils.isPositive
import java.math.BigDecimal

val Invoice.discountAbsolut: BigDecimal
    get() = discount?.let {
        // Zero or negative discounts count as no discount.
        if (!it.value.isPositive) {
            BigDecimal.ZERO
        } else {
            when (it.type) {
                // PERCENT value is a fraction of subtotal: 0.1 on a subtotal of 200 gives 20.
                DiscountType.PERCENT -> (it.value * subtotal).financialScale()
                DiscountType.ABSOLUTE -> it.value.financialScale()
            }
        }
    } ?: BigDecimal.ZERO

val Invoice.discountPercent: BigDecimal
    get() = discount?.let {
        if (!it.value.isPositive) {
            BigDecimal.ZERO
        } else {
            when (it.type) {
                DiscountType.PERCENT -> it.value.decimalPercentageScale()
                // A non-positive subtotal gives null here, which falls through to zero.
                DiscountType.ABSOLUTE -> subtotal.takeIf { sub -> sub.isPositive }?.let { st ->
                    it.value.divide(st, 4, financialRounding).decimalPercentageScale()
                }
            }
        }
    } ?: BigDecimal.ZERO

val Invoice.hasDiscount: Boolean
    get() = discount != null

fun Discount.withStripZeros(): Discount = copy(value = value.stripTrailingZeros())
