package app.invoice.editor

import com.zenridor.common.utils.redux.Action
import com.zenridor.domain.invoices.entity.invoice.Invoice

/**
 * Ends loading and replaces the invoice after withStripZeros.
 */
data class ProcessInvoiceAction(val invoice: Invoice) : Action
