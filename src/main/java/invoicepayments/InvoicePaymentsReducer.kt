/*
 * Pure reducer returning a copied state per action: SetInvoiceAction replaces the invoice after
 * withStripZeros, OpenPaymentSheetAction opens the sheet at a position with an amount, and
 * FeeChangedAction closes it.
 */
package invoicepayments

import com.zenridor.common.utils.redux.Action
import com.zenridor.domain.invoices.entity.invoice.withStripZeros

internal object InvoicePaymentsReducer : (InvoicePaymentsState, Action) -> InvoicePaymentsState {
    /**
     * With no open sheet the sheet stays null, so ChangePaymentAction then has no effect; other
     * actions leave the sheet as it is.
     */
    override fun invoke(state: InvoicePaymentsState, action: Action) = state.copy(
        invoice = if (action is SetInvoiceAction) {
            action.invoice.withStripZeros()
        } else {
            state.invoice
        },
        sheetState = when (action) {
            is OpenPaymentSheetAction -> PaymentSheetState(
                position = action.position,
                value = action.value
            )
            is FeeChangedAction -> null
            else -> state.sheetState?.copy(
                value = if (action is ChangePaymentAction) action.value else state.sheetState.value
            )
        }
    )
}
