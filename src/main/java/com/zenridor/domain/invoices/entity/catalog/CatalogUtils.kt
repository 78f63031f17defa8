package com.zenridor.domain.invoices.entity.catalog

import com.zenridor.common.utils.decimalPercentageScale
import com.zenridor.common.utils.financialRounding
import com.zenridor.common.utils.financialScale
import com.zenridor.common.utils.isPositive
import com.zenridor.domain.invoices.entity.invoice.DiscountType
import com.zenridor.domain.invoices.entity.invoice.withStripZeros
import java.math.BigDecimal
import java.util.UUID

// Price of the line before its discount
private val Item.amount: BigDecimal
    get() = unitPrice * quantity

val Item.discountAbsolute: BigDecimal
    get() = discount?.let {
        // Zero or negative discounts count as no discount.
        if (!it.value.isPositive) {
            BigDecimal.ZERO
        } else {
            when (it.type) {
                // PERCENT value is a fraction of the line: 0.1 on 3 x 10 gives 3.
                DiscountType.PERCENT -> (it.value * amount).financialScale()
                DiscountType.ABSOLUTE -> it.value.financialScale()
            }
        }
    } ?: BigDecimal.ZERO

val Item.discountPercent: BigDecimal
    get() = discount?.let {
        if (!it.value.isPositive) {
            BigDecimal.ZERO
        } else {
            when (it.type) {
                DiscountType.PERCENT -> it.value.decimalPercentageScale()
                // A line that costs nothing gives null here, which falls through to zero.
                DiscountType.ABSOLUTE -> amount.takeIf { a -> a.isPositive }?.let { a ->
                    it.value.divide(a, 4, financialRounding).decimalPercentageScale()
                }
            }
        }
    } ?: BigDecimal.ZERO

val Item.total: BigDecimal
    get() = (amount - discountAbsolute).financialScale()

fun Item.withStripZeros(): Item = copy(
    unitPrice = unitPrice.stripTrailingZeros(),
    quantity = quantity.stripTrailingZeros(),
    discount = discount?.withStripZeros(),
)

/**
 * The item as the catalog keeps it: one unit, whatever quantity an invoice line had.
 */
fun Item.withCatalogDefaults(): Item = copy(quantity = BigDecimal.ONE)

// An item or client that has no catalog entry yet gets a new random id.
fun Item.withId(): Item = if (catalogId == null) copy(catalogId = UUID.randomUUID().toString()) else this

fun Client.withId(): Client = if (catalogId == null) copy(catalogId = UUID.randomUUID().toString()) else this
