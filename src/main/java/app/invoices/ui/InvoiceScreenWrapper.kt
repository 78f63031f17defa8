package app.invoices.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.paging.PagingData
import invoices.InvoicesScreenState
import kotlinx.coroutines.flow.StateFlow

/**
 * Top-level entry point that passes the screen state, both paging flows and the callbacks
 * unchanged into the tabbed pager.
 */
@Suppress("FunctionNaming")
@Composable
fun PagedInvoiceScreen(
    state: InvoicesScreenState,
    unpaidPagingData: StateFlow<PagingData<InvoiceBillInfo>>,
    paidPagingData: StateFlow<PagingData<InvoiceBillInfo>>,
    callbacks: InvoiceScreenCallbacks
) {
    // Fills the whole screen; PagedInvoiceTabs is its only child and gets no constraints.
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        PagedInvoiceTabs(
            state = state,
            unpaidPagingData = unpaidPagingData,
            paidPagingData = paidPagingData,
            callbacks = callbacks
        )
    }
}
