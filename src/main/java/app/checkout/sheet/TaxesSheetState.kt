package app.checkout.sheet

import java.math.BigDecimal

/**
 * title is not read by TaxesSheetContent, which takes its labels from string resources.
 */
data class TaxesSheetState(
    val isExclusive: Boolean,
    val value: BigDecimal,
    val title: String,
)
