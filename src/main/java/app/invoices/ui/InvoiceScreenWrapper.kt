package app.invoices.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.paging.PagingData
import com.zenridor.common.stylekit.R
import com.zenridor.common.stylekit.controls.FabButton
import invoices.InvoiceCardState
import invoices.InvoicesScreenState
import kotlinx.coroutines.flow.StateFlow

/**
 * Top-level entry point that passes the screen state, both paging flows and the callbacks
 * unchanged into the tabbed pager, with the create button over it.
 */
@Suppress("FunctionNaming")
@Composable
fun PagedInvoiceScreen(
    state: InvoicesScreenState,
    unpaidPagingData: StateFlow<PagingData<InvoiceCardState>>,
    paidPagingData: StateFlow<PagingData<InvoiceCardState>>,
    callbacks: InvoiceScreenCallbacks
) {
    // Fills the whole screen; PagedInvoiceTabs gets no constraints, the create button is centred
    // 36dp above the bottom.
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        PagedInvoiceTabs(
            state = state,
            unpaidPagingData = unpaidPagingData,
            paidPagingData = paidPagingData,
            callbacks = callbacks
        )
        FabButton(
            text = stringResource(R.string.invoices_create_invoice),
            modifier = Modifier
                .constrainAs(createRef()) {
                    bottom.linkTo(parent.bottom, margin = 36.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .testTag("create_invoice"),
            onClick = callbacks.onCreateInvoiceClick
        )
    }
}
