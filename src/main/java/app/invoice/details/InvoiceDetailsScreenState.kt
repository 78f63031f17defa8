/*
 * Holds the invoice details screen state: refresh and edit flags, display strings that stay null
 * until known, and a mail status that starts at NotSent.
 */
package app.invoice.details

data class InvoiceDetailsScreenState(
    val isRefreshing: Boolean = false,
    val isEditEnabled: Boolean = false,

    val client: String? = null,
    val dueDate: String? = null,
    val dueAmount: String? = null,
    val status: MailStatusUi = MailStatusUi.NotSent,
    val isPaidChecked: Boolean = false,
    val receivedAmount: String? = null,
    val totalAmount: String? = null,
    val sentDate: String? = null,
    val paidDate: String? = null,
    val issuedDate: String? = null,
    val invoiceNumber: String? = null,
    val notes: String? = null
)
