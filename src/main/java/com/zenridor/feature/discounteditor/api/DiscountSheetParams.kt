package com.zenridor.feature.discounteditor.api

import com.zenridor.domain.invoices.entity.invoice.Discount

/**
 * The discount sheet is open while [isEnabled]; it starts from [discount] (null: none yet) and
 * titles an absolute discount with [discountId], the currency tag of the caller.
 */
data class DiscountSheetParams(
    val isEnabled: Boolean,
    val discount: Discount?,
    val discountId: String?,
)
