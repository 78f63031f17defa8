/*
 * Action delivering a loaded Invoice, which SharingReducer stores in the state.
 */
package sytatro.redux

import com.zenridor.common.utils.redux.Action
import com.zenridor.domain.invoices.entity.invoice.Invoice

class InvoiceLoadedAction(
    val invoice: Invoice,
): Action
