/*
 * Composable host for the item editor. It gets a view model built from the given params and
 * connects that model's navigation and result delivery to the controller. It then draws the editor
 * from the collected state. A discount sheet and a delete confirmation dialog are overlaid on top,
 * each shown according to a field of that state. Every user action from the editor, sheet or
 * dialog goes back to the view model.
 */
package com.zenridor.feature.itemeditor.api

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.zenridor.common.stylekit.controls.AlertDialog
import com.zenridor.common.stylekit.controls.input.collectInputFocusRequester
import com.zenridor.common.utils.navigation.NavigationController
import com.zenridor.common.utils.navigation.deliverResult
import com.zenridor.common.utils.navigation.navigateRoutes
import com.zenridor.common.utils.redux.HideDeleteDialogAction
import com.zenridor.common.utils.redux.invoke
import com.zenridor.feature.itemeditor.api.dependencies.DiscountSheetPort
import prilaro.state.ApplyDiscountAction
import prilaro.state.ConfirmDeleteAction
import prilaro.state.RemoveDiscountAction
import itemeditor.ItemEditorViewModel
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

@Composable
fun ItemEditorScreen(params: ItemEditorScreenParams, navigationController: NavigationController) {
    // The params are passed to Koin as parameters for building this view model.
    val viewModel: ItemEditorViewModel = koinViewModel(parameters = { parametersOf(params) })

    viewModel.navigateRoutes(navigationController)
    (params.source as? ItemEditorScreenParams.Source.Selection)?.let { viewModel.deliverResult(it.resultKey) }

    val state by viewModel.itemEditorSubject.collectAsState()
    val focusRequester = viewModel.collectInputFocusRequester()

    // The view model itself is passed as dispatch, so editor events reach it directly.
    app.itemeditor.ItemEditorScreen(
        state = state,
        dispatch = viewModel,
        focusRequester = focusRequester
    )

    val discountSheetPort = koinInject<DiscountSheetPort>()

    // The sheet is visible whenever discountSheetState is non-null. Dismissing it dispatches
    // RemoveDiscountAction.
    discountSheetPort.DiscountSheet(
        visible = state.discountSheetState != null,
        discount = state.discountSheetState,
        title = state.currency,
        onApply = { viewModel.invoke(ApplyDiscountAction(it)) },
        onDismiss = { viewModel.invoke(RemoveDiscountAction) }
    )

    // The dialog is composed only while deleteDialogState is non-null. Dismissing it hides the
    // dialog, and confirming it dispatches ConfirmDeleteAction.
    state.deleteDialogState?.let { dialogState ->
        AlertDialog(
            state = dialogState,
            onDismiss = { viewModel.invoke(HideDeleteDialogAction) },
            onConfirm = { viewModel.invoke(ConfirmDeleteAction) }
        )
    }
}
