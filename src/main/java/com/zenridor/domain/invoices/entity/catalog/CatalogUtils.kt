/*
 * Computes the price and discount of an item line, and prepares items and clients for the catalog.
 */
package com.zenridor.domain.invoices.entity.catalog

import com.zenridor.common.utils.financialScale
import com.zenridor.domain.invoices.entity.invoice.absoluteOn
import com.zenridor.domain.invoices.entity.invoice.percentOf
import com.zenridor.domain.invoices.entity.invoice.withStripZeros
import java.math.BigDecimal
import java.util.UUID

// Price of the line before its discount
private val Item.amount: BigDecimal
    get() = unitPrice * quantity

val Item.discountAbsolute: BigDecimal
    get() = discount.absoluteOn(amount)

val Item.discountPercent: BigDecimal
    get() = discount.percentOf(amount)

/**
 * The result is brought to financialScale only at this point; the discount is subtracted at full
 * precision.
 */
val Item.total: BigDecimal
    get() = (amount - discountAbsolute).financialScale()

/**
 * BigDecimal equality depends on scale, so stripping zeros makes 10.50 and 10.5 equal when the
 * data class compares items.
 */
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

/**
 * Follows the same rule as for items: an existing id is kept, and each call on a client without an
 * id creates a different id.
 */
fun Client.withId(): Client = if (catalogId == null) copy(catalogId = UUID.randomUUID().toString()) else this
