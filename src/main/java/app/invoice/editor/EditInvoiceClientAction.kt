package app.invoice.editor

import com.zenridor.common.utils.redux.Action

/**
 * The invoice has a client: opens the client editor on it.
 */
data object EditInvoiceClientAction : Action
