/*
 * Turns invoice-payment actions into sheet actions and side effects, reading InvoicePaymentsState
 * through states.first() on each action. Adding or editing a payment opens the amount sheet.
 * Pressing mark-as-paid toggles and stores the invoice. Resetting the amount applies the sheet to
 * the invoice and emits FeeChangedAction. Both effects receive this epic and use its gateways, and
 * the four streams are merged into one output.
 */
package invoice.epic

import com.zenridor.common.sync.SyncGateway
import com.zenridor.common.utils.Dispatchers
import com.zenridor.common.utils.coroutines.skipAll
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Epic
import com.zenridor.domain.invoices.gateway.InvoiceStorageGateway
import invoicepayments.AddNewPayment
import invoicepayments.EditPaymentAction
import invoicepayments.FeeChangedAction
import invoicepayments.InvoicePaymentsState
import invoicepayments.MarkedAsPaidPressed
import invoicepayments.OpenPaymentSheetAction
import invoicepayments.ResetAmountAction
import java.math.BigDecimal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest

class InvoiceEpic(
    val invoiceGateway: InvoiceStorageGateway,
    val syncGateway: SyncGateway,
    val dispatchers: Dispatchers
) : Epic<Any> {

    override fun act(states: Flow<Any>, actions: Flow<Action>): Flow<Action> {
        // A new payment opens the amount sheet empty and with no position.
        val newPayments = actions.filterIsInstance<AddNewPayment>()
            .map { OpenPaymentSheetAction(position = null, value = BigDecimal.ZERO) }
        // A selected payment opens the sheet on its amount.
        val editedPayments = actions.filterIsInstance<EditPaymentAction>().transformLatest { action ->
            (states.first() as InvoicePaymentsState).invoice?.receivedPayments?.getOrNull(action.position)?.let {
                emit(OpenPaymentSheetAction(position = action.position, value = it))
            }
        }
        // Created once for each act call and shared by every mark-as-paid action in that stream.
        val togglePaidStatus = TogglePaidStatusEffect(this)
        // Toggling runs on the IO dispatcher and emits nothing downstream.
        val toggleEffects = actions.filterIsInstance<MarkedAsPaidPressed>().transformLatest {
            (states.first() as InvoicePaymentsState).invoice?.let { emit(it) }
        }.onEach(togglePaidStatus::invoke).flowOn(dispatchers.IO).skipAll()
        val applyPayment = ApplyPaymentEffect(this)
        // The sheet's amount is applied on the IO dispatcher, then the sheet closes.
        val appliedPayments = actions.filterIsInstance<ResetAmountAction>().map {
            // The cast requires the state to be InvoicePaymentsState; any other type throws
            // ClassCastException and ends this stream.
            applyPayment(states.first() as InvoicePaymentsState)
            // Emitted only after the save and sync scheduling have returned.
            FeeChangedAction.INSTANCE
        }.flowOn(dispatchers.IO)
        // merge collects the four streams concurrently, so actions from different streams can come
        // out in any order.
        return merge(newPayments, editedPayments, toggleEffects, appliedPayments)
    }

}
