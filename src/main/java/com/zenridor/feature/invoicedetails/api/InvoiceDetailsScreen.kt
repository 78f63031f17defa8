/*
 * Hosts the invoice details. A view model built with the screen params supplies the state. Another
 * feature's sharing screen is drawn after the details and is fed a flow of share requests that the
 * send tap fills.
 */
package com.zenridor.feature.invoicedetails.api

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import app.invoice.details.InvoiceDetails
import com.zenridor.common.utils.navigation.NavigationController
import com.zenridor.common.utils.navigation.navigateRoutes
import com.zenridor.feature.invoicedetails.api.dependencies.InvoiceDetailsNavPort
import invoicedetails.InvoiceDetailsViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

@Composable
fun InvoiceDetailsScreen(
    params: InvoiceDetailsScreenParams,
    navigationController: NavigationController,
) {
    // parametersOf hands the params to Koin the first time it builds the view model; later
    // recompositions get the same instance.
    val viewModel = koinViewModel<InvoiceDetailsViewModel> { parametersOf(params) }
    viewModel.navigateRoutes(navigationController)
    val state by viewModel.sharedState.collectAsState()
    val navPort = koinInject<InvoiceDetailsNavPort>()
    // Each tap on send reaches the sharing part drawn below the details.
    val shareEvents = remember { MutableSharedFlow<Unit>(extraBufferCapacity = 1) }

    // tryEmit never suspends, and the flow has one buffer slot, so a second tap made before the
    // sharing screen has taken the first one is dropped.
    InvoiceDetails(state, viewModel) { shareEvents.tryEmit(Unit) }
    navPort.sharingScreen(params.invoiceId, navigationController, shareEvents)
}
