/*
 * Action that starts loading an invoice by id; the reducer sets isLoading, and a null id also sets
 * shouldUpdateNumber.
 */
package app.invoice.editor

import com.zenridor.common.utils.redux.Action

data class LoadInvoiceAction(val invoiceId: String?) : Action
