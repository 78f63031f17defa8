package com.zenridor.feature.discounteditor.api

import com.zenridor.domain.invoices.entity.invoice.Tax

/**
 * The taxes sheet is open while [isEnabled]; it starts from [tax], or from the stored default tax
 * when it is null.
 */
data class TaxesSheetParams(
    val isEnabled: Boolean,
    val tax: Tax?,
)
