/*
 * Shows invoices in a two-page horizontal pager, with unpaid invoices on the first page and paid
 * ones on the second, and each page backed by its own paging flow. PagedInvoiceTabs owns the pager
 * state, puts PagerContent above the pager with that same state, and hands each page to
 * InvoiceListOrPlaceholder. That function collects the page's flow and shows either an empty-state
 * placeholder or a lazy list, and both are wired to one pull-to-refresh state. The list body comes
 * from invoiceItems, which asks for one more row than there are loaded invoices. Refresh progress
 * comes from the shared screen state, and a pull only calls back through the callbacks.
 */
package app.invoices.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.zenridor.common.stylekit.R
import com.zenridor.common.stylekit.controls.Placeholder
import com.zenridor.common.stylekit.controls.PlaceholderState
import invoices.InvoiceCardState
import invoices.InvoicesScreenState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

@OptIn(ExperimentalFoundationApi::class)
@Suppress("FunctionNaming")
@Composable
fun PagedInvoiceTabs(
    state: InvoicesScreenState,
    unpaidPagingData: StateFlow<PagingData<InvoiceCardState>>,
    paidPagingData: StateFlow<PagingData<InvoiceCardState>>,
    callbacks: InvoiceScreenCallbacks,
    modifier: Modifier = Modifier
) {
    // The page count is fixed at two, and PagerContent receives this same state object, so it
    // shares the pager's page position.
    val pagerState: PagerState = rememberPagerState { 2 }

    Column(modifier = modifier) {
        PagerContent(
            state = state,
            pagerState = pagerState,
            callbacks = callbacks
        )
        // Index 0 is the unpaid list. With two pages, the else branch only ever gets index 1, the
        // paid list.
        HorizontalPager(state = pagerState) { pageIndex: Int ->
            when (pageIndex) {
                0 -> InvoiceListOrPlaceholder(
                    isUnpaid = true,
                    state = state,
                    items = unpaidPagingData,
                    callbacks = callbacks
                )

                else -> InvoiceListOrPlaceholder(
                    isUnpaid = false,
                    state = state,
                    items = paidPagingData,
                    callbacks = callbacks
                )
            }
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Suppress("FunctionNaming")
@Composable
fun InvoiceListOrPlaceholder(
    isUnpaid: Boolean,
    state: InvoicesScreenState,
    items: Flow<PagingData<InvoiceCardState>>,
    callbacks: InvoiceScreenCallbacks
) {
    // Keyed on callbacks, so the lambda given to the refresh state keeps its identity across
    // recompositions and is rebuilt only when a different callbacks object arrives.
    val onRefresh = remember(callbacks) { { callbacks.onRefresh() } }
    val pullRefreshState = rememberPullRefreshState(state.isRefreshing, onRefresh)
    // Each page collects its own flow, and itemCount stays 0 until something loads or when the
    // result is empty.
    val lazyItems = items.collectAsLazyPagingItems()

    // An empty tab gets the placeholder and any count above zero gets the list, so one tab can
    // switch branches after a refresh.
    if (lazyItems.itemCount == 0) {
        // The 116dp bottom padding matches the list's contentPadding below.
        Box(modifier = Modifier
            .fillMaxSize()
            .padding(bottom = 116.dp)) {
            // Keyed on isUnpaid, so the icon and text are chosen once per tab kind rather than on
            // every recomposition.
            val placeholderState = remember(isUnpaid) {
                if (isUnpaid)
                    PlaceholderState.noData(
                        R.drawable.ic_placeholder_unpaid_48dp,
                        R.string.invoices_placeholder_unpaid
                    )
                else
                    PlaceholderState.noData(
                        R.drawable.ic_placeholder_paid_48dp,
                        R.string.invoices_placeholder_paid
                    )
            }

            // Box children stack in order: the placeholder, then the outlined frame, then the
            // scroll filler that takes the gesture, and the indicator last so it draws on top.
            Placeholder(placeholderState)
            Box(modifier = Modifier
                .padding(start = 16.dp, end = 16.dp)
                .border(1.dp, MaterialTheme.colorScheme.outline, MaterialTheme.shapes.small)
                .fillMaxSize())
            // Scrollable filler so the pull-to-refresh gesture is detected without any items
            Box(modifier = Modifier
                .pullRefresh(pullRefreshState)
                .verticalScroll(rememberScrollState())
                .fillMaxSize()) {
                Box(modifier = Modifier.height(200.dp))
            }
            PullRefreshIndicator(
                state.isRefreshing,
                pullRefreshState,
                Modifier.align(Alignment.TopCenter)
            )
        }
    } else {
        Box(modifier = Modifier.fillMaxSize()) {
            LazyColumn(
                modifier = Modifier
                    .pullRefresh(pullRefreshState)
                    .fillMaxSize()
                    .padding(start = 16.dp, end = 16.dp),
                contentPadding = PaddingValues(bottom = 116.dp)
            ) {
                invoiceItems(
                    items = lazyItems,
                    isUnpaid = isUnpaid,
                    state = state,
                    callbacks = callbacks
                )
            }
            // Drawn after the list, so it sits over the list at the top centre.
            PullRefreshIndicator(
                state.isRefreshing,
                pullRefreshState,
                Modifier.align(Alignment.TopCenter)
            )
        }
    }
}

/**
 * The header with the tab's totals, then one row per invoice.
 */
fun LazyListScope.invoiceItems(
    items: LazyPagingItems<InvoiceCardState>,
    isUnpaid: Boolean,
    state: InvoicesScreenState,
    callbacks: InvoiceScreenCallbacks
) {
    // The count is one more than the loaded invoices, so 5 invoices give 6 slots, and
    // PagerItemLambda decides what each index shows.
    items(count = items.itemCount + 1, itemContent = PagerItemLambda(isUnpaid, state, items, callbacks))
}
