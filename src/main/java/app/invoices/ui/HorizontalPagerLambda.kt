package app.invoices.ui

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.paging.PagingData
import invoices.InvoiceCardState
import invoices.InvoicesScreenState
import kotlinx.coroutines.flow.Flow

/** Pager page content: page 0 shows [firstPage], every other page shows [secondPage]. */
fun HorizontalPagerLambda(
  state: InvoicesScreenState,
  firstPage: Flow<PagingData<InvoiceCardState>>,
  secondPage: Flow<PagingData<InvoiceCardState>>,
  callbacks: InvoiceScreenCallbacks,
): @Composable PagerScope.(page: Int) -> Unit = { page ->
  val isSelected = page == 0
  InvoiceListOrPlaceholder(
    isSelected,
    state,
    if (isSelected) firstPage else secondPage,
    callbacks,
  )
}
