/*
 * Holds the display-ready text and overdue flag for one invoice card.
 */
package invoices

data class InvoiceCardState(
    val id: String,
    val client: String,
    val info: String,
    val amount: String,
    val dueDays: String?,
    val highlightOverdue: Boolean,
    val debugInfo: String?
)
