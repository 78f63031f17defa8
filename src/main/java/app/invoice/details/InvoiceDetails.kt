/*
 * Renders one invoice's details screen from a prepared state: a top bar, a pull-to-refresh scroll
 * area holding the figures and rows, and a fixed bottom bar. Every tap becomes an action for
 * dispatch, except send, which the caller handles through onSend. Nothing is computed here: text
 * arrives formatted, and a null value simply drops its line.
 */
package app.invoice.details

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenridor.common.stylekit.R
import com.zenridor.common.stylekit.controls.Appbar
import com.zenridor.common.stylekit.controls.AppbarState
import com.zenridor.common.stylekit.controls.CornerButton
import com.zenridor.common.stylekit.controls.Switcher
import com.zenridor.common.stylekit.controls.input.InputDivider
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.NavigateBackAction
import com.zenridor.common.utils.redux.invoke
import redux.ContinueAction
import redux.EditInvoiceAction
import redux.OpenPaymentsAction
import redux.PreviewInvoiceAction
import redux.TogglePaidAction

/**
 * The details of one invoice: who pays how much by when, its status, the paid switch and the
 * dates. Pulling down syncs it; the received row opens the payments; [onSend] asks to share it.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun InvoiceDetails(
    state: InvoiceDetailsScreenState,
    dispatch: ActionDispatcher,
    onSend: () -> Unit,
) = Column(modifier = Modifier.fillMaxSize()) {
    Appbar(
        state = AppbarState(
            title = state.invoiceNumber,
            leftButton = AppbarState.Button.back { dispatch(NavigateBackAction) },
            // A paid invoice is no longer edited.
            rightButton = if (state.isEditEnabled) {
                // The edit icon dispatches EditInvoiceAction; when editing is disabled, the bar
                // gets no right button at all.
                AppbarState.Button(painterResource(R.drawable.ic_edit_24dp), stringResource(R.string.edit)) {
                    dispatch(EditInvoiceAction.INSTANCE)
                }
            } else {
                null
            },
        ),
    )

    // A pull dispatches ContinueAction. The spinner follows state.isRefreshing, so it stops only
    // when the store sets that flag back to false.
    val refreshState = rememberPullRefreshState(state.isRefreshing, { dispatch(ContinueAction.INSTANCE) })
    // weight(1f) gives the scroll area all the height between the bar and the bottom buttons, so
    // the buttons never scroll away. pullRefresh wraps the scrolling column so it can catch a pull
    // past the column's top.
    Box(modifier = Modifier.weight(1f).pullRefresh(refreshState)) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
        ) {
            state.client?.let { Text(text = it, style = MaterialTheme.typography.titleLarge) }
            state.dueAmount?.let { Text(text = it, style = MaterialTheme.typography.headlineMedium) }
            state.dueDate?.let { Text(text = it, style = MaterialTheme.typography.bodyMedium) }
            InvoiceStatusBadge(state.status, Modifier.padding(vertical = 12.dp))
            // The switch shows state.isPaidChecked, so it moves only after the store applies
            // TogglePaidAction.
            Switcher(
                text = stringResource(R.string.invoice_details_paid_checkbox),
                isChecked = state.isPaidChecked,
                onSwitch = { dispatch(TogglePaidAction.INSTANCE) },
            )
            // Shown even before any payment, as the way to the payments.
            DetailsRow(R.string.invoice_details_received, state.receivedAmount.orEmpty()) {
                // orEmpty turns a null received amount into "", which passes DetailsRow's null
                // check, so the row and its tap are kept.
                dispatch(OpenPaymentsAction.INSTANCE)
            }
            // These rows take no click handler, and each one disappears when its value is null.
            DetailsRow(R.string.total, state.totalAmount)
            DetailsRow(R.string.invoice_details_sent, state.sentDate)
            DetailsRow(R.string.invoice_details_paid, state.paidDate)
            DetailsRow(R.string.invoice_details_issued, state.issuedDate)
            DetailsRow(R.string.invoice_details_number, state.invoiceNumber)
            DetailsRow(R.string.invoice_details_notes, state.notes)
        }
        // It is placed after the column so it draws on top of the content, centred at the top
        // edge.
        PullRefreshIndicator(state.isRefreshing, refreshState, Modifier.align(Alignment.TopCenter))
    }

    // Outside the weighted box, this row stays pinned at the bottom; equal weights split it
    // between the two buttons, with an 8dp gap between them.
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 16.dp)) {
        CornerButton(
            text = stringResource(R.string.preview),
            modifier = Modifier.padding(end = 8.dp).weight(1f),
            painter = painterResource(R.drawable.ic_preview_24dp),
            onClick = { dispatch(PreviewInvoiceAction.INSTANCE) },
        )
        CornerButton(
            text = stringResource(R.string.send_invoice),
            modifier = Modifier.weight(1f),
            painter = painterResource(R.drawable.ic_send_24dp),
            onClick = onSend,
        )
    }
}

/**
 * A label and its value; left out when there is no value.
 */
@Composable
private fun DetailsRow(@StringRes label: Int, value: String?, onClick: (() -> Unit)? = null) {
    // A null value renders nothing, not even the divider; an empty string still shows the label
    // and the divider.
    value ?: return
    // The row is clickable only when a handler is given, and clickable comes before the padding,
    // so the whole padded row reacts to a tap.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(onClick?.let { Modifier.clickable(onClick = it) } ?: Modifier)
            .padding(vertical = 14.dp),
    ) {
        // The label takes the free width, which pushes the value to the end.
        Text(text = stringResource(label), modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
        Text(text = value, style = MaterialTheme.typography.bodyMedium)
    }
    InputDivider()
}
