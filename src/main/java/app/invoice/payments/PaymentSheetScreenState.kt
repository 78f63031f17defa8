/*
 * Holds an exact decimal amount with an optional currency string.
 */
package app.invoice.payments

import java.math.BigDecimal

data class PaymentSheetScreenState(
    val value: BigDecimal,
    val currency: String?,
)
