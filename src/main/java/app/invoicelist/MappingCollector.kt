package app.invoicelist

import androidx.paging.PagingData
import androidx.paging.map
import app.flow2.InvoicesState
import com.zenridor.common.stylekit.R
import com.zenridor.domain.invoices.entity.invoice.Invoice
import invoices.InvoiceHeaderState
import invoices.InvoicesScreenState
import kotlinx.coroutines.flow.FlowCollector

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
            0, 1 -> {
                @Suppress("UNCHECKED_CAST")
                val pagingData = value as PagingData<Invoice>
                // The unpaid and paid lists map their invoices to cards the same way, with this
                // view model's formatter.
                val mapped = pagingData.map { viewModel.summaryFormatter.buildCardState(it) }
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
