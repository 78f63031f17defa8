/*
 * Holds the invoices screen's flags and its unpaid and paid headers.
 */
package invoices

data class InvoicesScreenState(
    val hasUnreadMessages: Boolean,
    val isRefreshing: Boolean,
    val unpaidHeader: InvoiceHeaderState,
    val paidHeader: InvoiceHeaderState,
    val enableVersionOverlay: Boolean
)
