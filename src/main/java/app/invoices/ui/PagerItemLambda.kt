package app.invoices.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import app.invoices.components.InvoiceRow
import app.invoices.components.InvoicesHeader
import invoices.InvoiceCardState
import invoices.InvoicesScreenState

/** List item content: a header at index 0, then one row per invoice. */
fun PagerItemLambda(
  isSelected: Boolean,
  state: InvoicesScreenState,
  pages: LazyPagingItems<InvoiceCardState>,
  callbacks: InvoiceScreenCallbacks,
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
  if (index == 0) {
    // isSelected means page 0, which shows the unpaid header; other pages show the paid one.
    InvoicesHeader(if (isSelected) state.unpaidHeader else state.paidHeader)
  } else {
    val lIndex = index - 1
    // Index is shifted by one for the header; a row not loaded yet (a placeholder) is left empty
    // until its page arrives.
    pages[lIndex]?.let { invoice ->
      // Passes true for the final invoice, e.g. lIndex 9 when itemCount is 10.
      InvoiceRow(invoice, isLast = lIndex == pages.itemCount - 1, showDebugInfo = state.enableVersionOverlay, callbacks = callbacks)
    }
  }
}
