package app.checkout.sheet

import java.math.BigDecimal

/**
 * isAbsolute picks how value is read: true for the absolute title, false for the percentage title.
 */
data class DiscountSheetState(
    val isAbsolute: Boolean,
    val absolutTitle: String,
    val percentageTitle: String,
    val valueTitle: String,
    val value: BigDecimal,
)
