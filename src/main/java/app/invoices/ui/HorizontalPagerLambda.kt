package app.invoices.ui

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.paging.PagingData
import app.invoices.ui.InvoicesScreenLambda
import app.invoices.model.Invoice
import invoices.InvoicesScreenState
import kotlinx.coroutines.flow.Flow

/** Pager page content: page 0 shows [firstPage], every other page shows [secondPage]. */
fun HorizontalPagerLambda(
  state: InvoicesScreenState,
  firstPage: Flow<PagingData<Invoice>>,
  secondPage: Flow<PagingData<Invoice>>,
  callbacks: InvoicesScreenLambda,
): @Composable PagerScope.(page: Int) -> Unit = { page ->
  val isSelected = page == 0
  InvoiceListOrPlaceholder(
    isSelected,
    state,
    if (isSelected) firstPage else secondPage,
    callbacks,
  )
}
