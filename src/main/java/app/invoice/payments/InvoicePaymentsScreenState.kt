/*
 * Immutable state for the invoice payments screen; the defaults mean no payments, no buttons, no
 * editing and no open sheet.
 */
package app.invoice.payments

data class InvoicePaymentsScreenState(
    val payments: List<PaymentInfo> = emptyList(),
    val isPaymentEditAllowed: Boolean = false,
    val markedAsPaidInfo: PaymentInfo? = null,
    val hasAddButton: Boolean = false,
    val hasMarkedAsPaidButton: Boolean = false,
    val markedAsPaidButton: String = "",
    val isPaidStatus: Boolean = false,
    val sheetState: PaymentSheetScreenState? = null
)
