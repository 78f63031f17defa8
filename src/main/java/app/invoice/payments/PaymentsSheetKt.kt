/*
 * Shows the number input sheet for a payment amount. It reads from the optional sheet state and
 * turns the sheet's callbacks into redux actions sent to onDispatch.
 */
package app.invoice.payments

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zenridor.common.stylekit.R
import com.zenridor.common.stylekit.controls.NumberInputSheet
import com.zenridor.common.stylekit.controls.input.NumberTextInputState
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.invoke
import invoicepayments.ChangePaymentAction
import invoicepayments.FeeChangedAction
import invoicepayments.ResetAmountAction
import java.math.BigDecimal
import androidx.compose.ui.res.stringResource as resources

/**
 * The amount of one payment. Typing changes it, done applies it to the invoice and closing leaves
 * the payments as they were.
 */
@Composable
fun PaymentAmountSheet(
    isPresented: Boolean, sheetState: PaymentSheetScreenState?, onDispatch: ActionDispatcher
) {
    // With no sheet state, the currency is null and the value shown is zero.
    val currencyCode = sheetState?.currency
    // Each callback is remembered with onDispatch as its key, so the same lambda is reused across
    // recompositions until the dispatcher changes; the end icon dispatches ResetAmountAction.
    NumberInputSheet(
        visible = isPresented, inputState = NumberTextInputState(
            label = resources(R.string.payments_amount),
            value = sheetState?.value ?: BigDecimal.ZERO,
            currencyCode = currencyCode,
        ), onValueChange = remember(onDispatch) { { value: BigDecimal -> onDispatch(ChangePaymentAction(value)) } },
        onClose = remember(onDispatch) { { onDispatch(FeeChangedAction.INSTANCE) } },
        onEndIconClick = remember(onDispatch) { { onDispatch(ResetAmountAction.INSTANCE) } }
    )
}
