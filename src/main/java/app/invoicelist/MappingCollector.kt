package app.invoicelist

import Zb.FlowCollector
import app.flow2.InvoicesState
import com.zenridor.common.stylekit.R
import invoices.InvoiceHeaderState
import invoices.InvoicesScreenState
import paging.I0
import paging.w_2

/**
 * Maps upstream values before passing them on: kinds 0 and 1 transform the unpaid and paid
 * paging data, any other kind turns the combined state into the screen state.
 */
class MappingCollector(
    private val upstream: FlowCollector<Any?>,
    private val viewModel: InvoicesViewModel,
    private val kind: Int
) : FlowCollector<Any?> {
    /**
     * The kind is fixed at construction, so every value this collector sees must match the cast
     * for its branch; a mismatched value fails with a ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val pagingData = value as I0
                // The unpaid and paid branches differ only in the mapping passed here; each
                // mapping gets this view model so it can use the view model's formatting.
                val mapped = w_2.c(pagingData, UnpaidMapping(viewModel, null))
                upstream.emit(mapped)
            }
            1 -> {
                val pagingData = value as I0
                val mapped = w_2.c(pagingData, PaidMapping(viewModel, null))
                upstream.emit(mapped)
            }
            else -> {
                val combined = value as InvoicesState
                val formatter = viewModel.summaryFormatter
                // Both headers pair a localized title with the formatted sum, so the titles follow
                // the device language.
                val title = formatter.context.getString(R.string.invoices_sum_title_unpaid)
                val amount = formatter.formatAmounts(combined.sums.unpaid)
                val unpaidHeader = InvoiceHeaderState(title, amount)
                val paidHeader = InvoiceHeaderState(
                    formatter.context.getString(R.string.invoices_sum_title_paid),
                    formatter.formatAmounts(combined.sums.paid)
                )
                // Sync, unread and overlay flags pass through unchanged; only the sums are turned
                // into header text.
                val newState = InvoicesScreenState(
                    combined.hasUnreadMessages,
                    combined.isSyncInProgress,
                    unpaidHeader,
                    paidHeader,
                    combined.enableVersionOverlay
                )
                upstream.emit(newState)
            }
        }
    }
}
