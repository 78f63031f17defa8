/*
 * Shows the discount and taxes editors as modal bottom sheets, each backed by a Koin view model
 * that receives actions through the invoke operator. Each opening sends an init action built from
 * the params, and a dismissal sends a reset action. Results come back only through the view
 * model's event flows: discountEvents or taxEvents reach onSave, and resetEvents reach onCancel. A
 * sheet is drawn whenever params.isEnabled is true, so the caller closes it by turning that flag
 * off, normally from onSave or onCancel.
 */
package com.zenridor.feature.discounteditor.api

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.checkout.sheet.DiscountSheetContent
import app.checkout.sheet.TaxesSheetContent
import app.invoice.adjustments.DiscountViewModel
import app.invoice.adjustments.TaxViewModel
import com.zenridor.common.stylekit.controls.input.collectInputFocusRequester
import com.zenridor.common.utils.redux.invoke
import com.zenridor.domain.invoices.entity.invoice.Discount
import com.zenridor.domain.invoices.entity.invoice.Tax
import invoice.editor.InitDiscountAction
import invoice.editor.InitTaxesAction
import invoice.editor.ResetDiscountAction
import invoice.editor.ResetTaxAction
import org.koin.androidx.compose.koinViewModel

/**
 * The discount sheet: each opening starts from the params' discount; Done hands the discount to
 * [onSave] (null when its value is not positive), a dismissal calls [onCancel].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DiscountSheet(
    params: DiscountSheetParams,
    onSave: (Discount?) -> Unit,
    onCancel: () -> Unit,
) {
    // The view model is scoped to the owner that hosts the sheet, not to the sheet, so one view
    // model serves every opening.
    val viewModel = koinViewModel<DiscountViewModel>()
    val state by viewModel.screenState.collectAsState()
    val focusRequester = viewModel.collectInputFocusRequester()
    // Lets the collectors below call the newest onSave and onCancel without being restarted when
    // the caller passes new lambdas.
    val save by rememberUpdatedState(onSave)
    val cancel by rememberUpdatedState(onCancel)
    // Keyed on the view model, so collection starts once and keeps running even while the sheet is
    // closed; a null discount is passed on as well.
    LaunchedEffect(viewModel) { viewModel.discountEvents.collect { save(it) } }
    LaunchedEffect(viewModel) { viewModel.resetEvents.collect { cancel() } }
    // Turning isEnabled to true, or composing with it already true, sends the init action, so each
    // opening starts from params.discount; turning it off runs the block but sends nothing.
    LaunchedEffect(params.isEnabled) {
        if (params.isEnabled) viewModel(InitDiscountAction(params.discount, params.discountId))
    }
    if (params.isEnabled) {
        // Dismissing does not call onCancel directly; onCancel runs only when resetEvents emits.
        ModalBottomSheet(onDismissRequest = { viewModel(ResetDiscountAction) }) {
            DiscountSheetContent(state, viewModel, focusRequester, Modifier.padding(bottom = 16.dp))
        }
    }
}

/**
 * The taxes sheet: each opening starts from the params' tax; Done hands the tax to [onSave] (null
 * when its rate is not positive), a dismissal calls [onCancel].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TaxesSheet(
    params: TaxesSheetParams,
    onSave: (Tax?) -> Unit,
    onCancel: () -> Unit,
) {
    val viewModel = koinViewModel<TaxViewModel>()
    val state by viewModel.screenState.collectAsState()
    val focusRequester = viewModel.collectInputFocusRequester()
    val save by rememberUpdatedState(onSave)
    val cancel by rememberUpdatedState(onCancel)
    LaunchedEffect(viewModel) { viewModel.taxEvents.collect { save(it) } }
    LaunchedEffect(viewModel) { viewModel.resetEvents.collect { cancel() } }
    LaunchedEffect(params.isEnabled) {
        // Unlike the discount, the taxes init action carries only the tax and no currency tag.
        if (params.isEnabled) viewModel(InitTaxesAction(params.tax))
    }
    if (params.isEnabled) {
        ModalBottomSheet(onDismissRequest = { viewModel(ResetTaxAction) }) {
            TaxesSheetContent(state, viewModel, focusRequester, Modifier.padding(bottom = 16.dp))
        }
    }
}
