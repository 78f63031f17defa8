package app.invoice.payments

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zenridor.common.stylekit.R
import com.zenridor.common.stylekit.controls.NumberInputSheet
import com.zenridor.common.stylekit.controls.input.NumberTextInputState
import invoicepayments.presenter.InvoicePaymentsViewModel
import java.math.BigDecimal
import strings.resources

@Composable
fun PaymentAmountSheet(
    visible: Boolean, model: PaymentSheetScreenState?, dispatch: InvoicePaymentsViewModel
) {
    val currencyCode = model?.currency
    NumberInputSheet(
        visible = visible, inputState = NumberTextInputState(
            hint = resources(R.string.payments_amount),
            value = model?.value ?: BigDecimal.ZERO,
            currencyCode = currencyCode,
        ), onValueChange = remember(dispatch) { dispatch.setPaymentAmountAction() },
        onClose = remember(dispatch) { dispatch.closeEditAmountAction() },
        onEndIconClick = remember(dispatch) { dispatch.showPaymentListAction() }
    )
}
