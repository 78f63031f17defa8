/*
 * Reducer of InvoiceDetailsState. ChangedAction replaces the invoice, including with null, and
 * ShowRefreshingAction copies its isRefreshing into isShowLoading.
 */
package redux

import com.zenridor.common.utils.redux.Action

/**
 * Actions not listed here return the incoming state unchanged.
 */
object InvoiceDetailsReducer : (InvoiceDetailsState, Action) -> InvoiceDetailsState {
    override fun invoke(state: InvoiceDetailsState, action: Action): InvoiceDetailsState = when (action) {
        is ChangedAction -> state.copy(invoice = action.invoice)
        is ShowRefreshingAction -> state.copy(isShowLoading = action.isRefreshing)
        else -> state
    }
}
