package app.invoice.editor

import com.zenridor.common.utils.redux.Action

/**
 * The delete dialog was confirmed: the dialog closes and the invoice is deleted.
 */
data object DeleteInvoiceAction : Action
