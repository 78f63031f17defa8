package editorui

import com.zenridor.domain.invoices.entity.invoice.Discount

/**
 * The open discount sheet: the discount it starts from and the currency [tag] shown with an
 * absolute value.
 */
data class DiscountState(
    val discountType: Discount,
    val tag: String,
)

