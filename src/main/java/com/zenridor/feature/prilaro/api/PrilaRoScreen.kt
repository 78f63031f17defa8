/*
 * Renders a screen driven by a view model that Koin builds from the given params. The screen
 * collects the view model's UI state and wires its navigation to the controller. Results returned
 * by other screens under three keys are turned into actions and sent back. Each overlay is shown
 * or opened only while its matching state field is non-null, and its callbacks send actions that
 * apply a value or hide it.
 */
package com.zenridor.feature.prilaro.api

import app.invoice.InvoiceNumberSheet
import app.invoice.PrilaRoContent
import app.invoice.editor.NavigationResultAction
import app.invoice.editor.PreviewTarget
import app.invoice.editor.ProcessClientAction
import app.invoice.editor.ProcessItemAction
import app.invoice.editor.SetDateAction
import app.invoice.editor.DeleteInvoiceAction
import app.invoice.editor.SetDiscountAndHideAction
import app.invoice.editor.SetTaxesAndHideAction
import app.prilaro.PrilaRoViewModel
import com.zenridor.common.stylekit.controls.AlertDialog
import com.zenridor.common.stylekit.controls.DatePickerCallbacks
import com.zenridor.common.stylekit.controls.DatePickerDialog
import com.zenridor.common.utils.navigation.NavigationController
import com.zenridor.common.utils.navigation.collectResult
import com.zenridor.common.utils.navigation.navigateRoutes
import com.zenridor.common.utils.redux.HideDeleteDialogAction
import com.zenridor.common.utils.redux.invoke
import com.zenridor.feature.prilaro.api.dependencies.DiscountSheetPort
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

@Composable
fun PrilaRoScreen(
    params: PrilaRoScreenParams,
    navigationController: NavigationController,
) {
    // Koin hands params to the view model's definition as a parameter, so that definition must
    // accept PrilaRoScreenParams.
    val vm: PrilaRoViewModel = koinViewModel {
        parametersOf(params)
    }
    // The by delegate reads the latest emitted state on every access, so a new emission recomposes
    // this function.
    val state by vm.uiState.collectAsState()
    vm.navigateRoutes(navigationController)
    // Each key must equal the key the returning screen publishes under; item, client and currency
    // results map to different actions.
    collectResult("item_editor") { result ->
        vm(ProcessItemAction(result))
    }
    collectResult("client_editor") { result ->
        vm(ProcessClientAction(result))
    }
    collectResult("currency_selector") { result ->
        vm(NavigationResultAction(result))
    }
    PrilaRoContent(state, vm::dispatch)
    // A local copy lets the compiler smart-cast it to non-null inside the if.
    val dialogState = state.deleteDialogState
    if (dialogState != null) {
        AlertDialog(
            dialogState,
            { vm(HideDeleteDialogAction) },
            { vm(DeleteInvoiceAction) },
        )
    }
    val discountPort = koinInject<DiscountSheetPort>()
    // Both sheets are always composed; visibility comes from a non-null check, and their other
    // arguments are null while hidden.
    discountPort.DiscountSheet(
        state.discountSheetState != null,
        state.discountSheetState?.discountType,
        state.discountSheetState?.tag,
        { d -> vm(SetDiscountAndHideAction(d)) },
        { vm(PreviewTarget.HIDE_DISCOUNT_SHEET) },
    )
    discountPort.TaxesSheet(
        state.taxesSheetState != null,
        state.taxesSheetState?.taxes,
        { t -> vm(SetTaxesAndHideAction(t)) },
        { vm(PreviewTarget.HIDE_TAXES_SHEET) },
    )
    val datePickerState = state.datePickerState
    if (datePickerState != null) {
        DatePickerDialog(
            datePickerState,
            DatePickerCallbacks(
                { vm(SetDateAction(it)) },
                { vm(PreviewTarget.HIDE_DATE_PICKER) },
            ),
        )
    }
    // Shown while number is non-null, with raw actions dispatched directly.
    InvoiceNumberSheet(
        state.number != null,
        state.number,
        vm::dispatch,
    )
}
