package com.zenridor.domain.invoices.entity.catalog

import android.os.Parcelable
import com.zenridor.domain.invoices.entity.invoice.Discount
import com.zenridor.domain.invoices.entity.invoice.UnitType
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import java.math.BigDecimal

/**
 * A catalog item, also used as an invoice line. [catalogId] is null until the item gets a
 * catalog entry; a new item is one taxed piece at no price.
 */
@Serializable
@Parcelize
data class Item(
    val catalogId: String? = null,
    val name: String? = null,
    val description: String? = null,
    @Contextual
    val unitPrice: BigDecimal = BigDecimal.ZERO,
    @Contextual
    val quantity: BigDecimal = BigDecimal.ONE,
    val unitType: UnitType = UnitType.NONE,
    val isTaxApplied: Boolean = true,
    val discount: Discount? = null,
) : Parcelable
