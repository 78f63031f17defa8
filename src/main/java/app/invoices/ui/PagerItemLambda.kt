package app.invoices.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import app.invoices.ui.InvoicesScreenLambda
import app.invoices.components.InvoiceRow
import app.invoices.components.InvoicesHeader
import app.invoices.model.Invoice
import invoices.InvoicesScreenState

/** List item content: a header at index 0, then one row per invoice. */
fun PagerItemLambda(
  isSelected: Boolean,
  state: InvoicesScreenState,
  pages: LazyPagingItems<Invoice>,
  callbacks: InvoicesScreenLambda,
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
  if (index == 0) {
    // isSelected means page 0, which shows the unpaid header; other pages show the paid one.
    InvoicesHeader(if (isSelected) state.unpaidHeader else state.paidHeader, null)
  } else {
    val lIndex = index - 1
    // Index is shifted by one for the header; the non-null assertion throws if the item is not yet
    // loaded.
    val invoice = pages[lIndex]!!
    // Passes true for the final invoice, e.g. lIndex 9 when itemCount is 10.
    InvoiceRow(invoice, null, false, lIndex == pages.itemCount - 1, state.enableVersionOverlay, callbacks)
  }
}
