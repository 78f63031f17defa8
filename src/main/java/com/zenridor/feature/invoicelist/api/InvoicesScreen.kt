/*
 * Hosts the invoice list screen. It gets InvoicesViewModel from Koin and turns user actions into
 * dispatched routes, analytics events or a scheduled sync. It then draws PagedInvoiceScreen with
 * the collected UI state and separate unpaid and paid paging data.
 */
package com.zenridor.feature.invoicelist.api

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.invoicelist.InvoicesViewModel
import app.invoices.ui.InvoiceScreenCallbacks
import app.invoices.ui.PagedInvoiceScreen
import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.events.firstTapToSettings
import com.zenridor.common.analytics.events.mainScreenShown
import com.zenridor.common.analytics.events.tapCreateInvoice
import com.zenridor.common.sync.SyncedResource
import com.zenridor.common.sync.scheduleSync
import com.zenridor.common.utils.navigation.NavigationController
import com.zenridor.common.utils.navigation.dispatchRoute
import com.zenridor.common.utils.navigation.navigateRoutes
import org.koin.androidx.compose.koinViewModel

@Composable
fun InvoicesScreen(
    navController: NavigationController
) {
    // If no ViewModelStoreOwner is in the composition, checkNotNull throws IllegalStateException
    // with this message instead of handing null to Koin.
    val thisViewModel = koinViewModel<InvoicesViewModel>(
        viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
    )
    // navigationPort builds each route and dispatchRoute sends it. The create and settings taps
    // log their analytics event after dispatching. Refresh does not reload the list; it schedules
    // a sync of invoices.
    val actions = InvoiceScreenCallbacks(
        onCreateInvoiceClick = {
            thisViewModel.dispatchRoute(thisViewModel.navigationPort.createInvoiceRoute())
            GeneratedAnalytics.tapCreateInvoice()
        },
        onDetailsClick = { invoiceId ->
            thisViewModel.dispatchRoute(thisViewModel.navigationPort.invoiceDetailsRoute(invoiceId))
        },
        onSettingsClick = {
            thisViewModel.dispatchRoute(thisViewModel.navigationPort.createSettingsRoute())
            GeneratedAnalytics.firstTapToSettings()
        },
        onChatClick = { thisViewModel.navigationPort.openSupportChat() },
        onRefresh = { thisViewModel.syncGateway.scheduleSync(SyncedResource.Invoices) }
    )
    // Lets routes passed to dispatchRoute reach navController.
    thisViewModel.navigateRoutes(navController)
    val uiState by thisViewModel.uiState.collectAsState()
    PagedInvoiceScreen(
        state = uiState,
        unpaidPagingData = thisViewModel.unpaidSummary,
        paidPagingData = thisViewModel.paidSummary,
        callbacks = actions
    )
    // Keyed on Unit, so the shown event fires once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        GeneratedAnalytics.mainScreenShown()
    }
}
