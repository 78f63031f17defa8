/*
 * Shows the payments UI for one invoice. A view model built from the screen params handles
 * navigation and holds the state. That state feeds a payment sheet and an amount sheet, which
 * appears only while a sheet state is present.
 */
package com.zenridor.feature.invoicepayments.api

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.invoice.payments.PaymentAmountSheet
import app.invoice.payments.PaymentSheet
import com.zenridor.common.utils.navigation.NavigationController
import com.zenridor.common.utils.navigation.navigateRoutes
import invoicepayments.presenter.InvoicePaymentsViewModel
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun InvoicePaymentsScreen(
    params: InvoicePaymentsScreenParams,
    navigationController: NavigationController,
) {
    // The params are passed to Koin so the view model is created for this invoice.
    val viewModel =
        koinViewModel<InvoicePaymentsViewModel> {
            parametersOf(params)
        }
    viewModel.navigateRoutes(navigationController)

    // Collecting the state flow makes both sheets recompose whenever the view model emits a new
    // state.
    val state by viewModel.stateFlow.collectAsState()

    PaymentSheet(state, viewModel::dispatch)

    PaymentAmountSheet(
        isPresented = state.sheetState != null,
        sheetState = state.sheetState,
        onDispatch = viewModel,
    )
}
