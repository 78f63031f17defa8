package app.invoices.ui

/**
 * What the invoice list screen does on each tap; onRefresh runs on a pull to refresh.
 */
class InvoiceScreenCallbacks(
    val onCreateInvoiceClick: () -> Unit,
    val onDetailsClick: (invoiceId: String) -> Unit,
    val onSettingsClick: () -> Unit,
    val onChatClick: () -> Unit,
    val onRefresh: () -> Unit,
)
