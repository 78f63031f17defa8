/*
 * Presents the payments of one invoice. A store built for this view model holds the invoice state,
 * and each state it emits is mapped into an InvoicePaymentsScreenState written to stateFlow for
 * the UI. Actions from the UI pass through dispatch straight to the store, whose epics run in
 * viewModelScope. Initialisation runs in declaration order: the first init block must assign store
 * before the second block and its collector use it.
 */
package invoicepayments.presenter

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.invoice.payments.InvoicePaymentsScreenState
import app.invoice.payments.PaymentFormatters
import app.invoice.payments.PaymentInfo
import app.invoice.payments.PaymentSheetScreenState

import invoicepayments.InvoicePaymentsStore
import invoicepayments.OpenPaymentScreenAction

import com.zenridor.common.stylekit.R
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.navigation.launchStateSaving
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.registerEpics
import com.zenridor.common.utils.refWatcher
import com.zenridor.common.utils.viewModelKoinScope
import com.zenridor.domain.invoices.entity.invoice.InvoiceStatus
import com.zenridor.domain.invoices.entity.invoice.getCurrencyCode
import com.zenridor.feature.invoicepayments.api.InvoicePaymentsScreenParams

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import org.koin.core.parameter.parametersOf

/**
 * State for showing list of payments for the given Invoice.
 */
internal class InvoicePaymentsViewModel(
    params: InvoicePaymentsScreenParams,
    savedStateHandle: SavedStateHandle,
) : ViewModel(),
    NavigationDispatcher by NavigationDispatcher(),
    ActionDispatcher {

    private val invoiceFormatter: PaymentFormatters
    private val store: InvoicePaymentsStore

    init {
        // One dependency scope serves both lookups.
        val dependencies by viewModelKoinScope(refWatcher().value)
        invoiceFormatter = dependencies.get<PaymentFormatters>()
        // The store receives this view model as a Koin parameter while the view model is still
        // being constructed, before stateFlow is assigned.
        store = dependencies.get<InvoicePaymentsStore> { parametersOf(this@InvoicePaymentsViewModel) }
    }

    /**
     * Holds a default screen state until the collector below maps the first store state, then is
     * overwritten on every store emission.
     */
    val stateFlow: MutableStateFlow<InvoicePaymentsScreenState> = MutableStateFlow(InvoicePaymentsScreenState())

    init {
        // Restores the store state from the saved state handle; a new screen starts by opening the
        // invoice of the screen params.
        launchStateSaving(
            savedStateHandle,
            store,
            initialAction = { OpenPaymentScreenAction(params) },
        )
        // Starts the store's epics in viewModelScope, so they are cancelled when the view model is
        // cleared.
        store.registerEpics(viewModelScope)

        // Maps every store state into the screen state.
        store.state.onEach { invoicesScreenState ->
            val invoice = invoicesScreenState.invoice
            // A missing invoice counts as NOT_PAID, so the screen shows an empty, editable list
            // with an add button and a mark-as-paid button.
            val invoiceStatus = invoice?.status ?: InvoiceStatus.NOT_PAID

            // Each received amount becomes a row with an empty title and the amount formatted in
            // the invoice's currency.
            val paidAmounts = invoice?.receivedPayments?.map { amount ->
                PaymentInfo(
                    title = "",
                    description = invoiceFormatter.priceFormatter.format(amount, invoice?.getCurrencyCode())
                )
            } ?: emptyList()

            // Only an invoice whose status is not NOT_PAID gets an info row; its title is the
            // formatted markAsPaidDate, or empty when that date is null.
            val markAsPaidInfo = when (invoiceStatus == InvoiceStatus.NOT_PAID) {
                true -> null

                false -> PaymentInfo(
                    title = invoice?.markAsPaidDate?.let { invoiceFormatter.dateFormatter.format(it) }.orEmpty(),
                    description = invoiceFormatter.context.getString(R.string.payments_marked_as_paid)
                )
            }

            // By status: NOT_PAID allows editing, adding and a mark-as-paid button; MARKED_AS_PAID
            // shows only a mark-as-unpaid button; PAID shows none of these.
            val isPaymentEditingAllowed = invoiceStatus == InvoiceStatus.NOT_PAID
            val hasAddPaymentButton = invoiceStatus == InvoiceStatus.NOT_PAID
            val hasMarkAsPaidButton = invoiceStatus != InvoiceStatus.PAID
            val markAsPaidButtonText = when (invoiceStatus) {
                InvoiceStatus.NOT_PAID -> invoiceFormatter.context.getString(R.string.payments_mark_as_paid)

                InvoiceStatus.MARKED_AS_PAID -> invoiceFormatter.context.getString(R.string.payments_mark_as_unpaid)

                else -> ""
            }
            // True for both MARKED_AS_PAID and PAID, since any status other than NOT_PAID counts.
            val isMarkedAsPaid = invoiceStatus != InvoiceStatus.NOT_PAID

            // The sheet exists only while the store has a sheetState; its currency label is null
            // when there is no invoice or no currency code.
            val paymentSheetState = invoicesScreenState.sheetState?.let { paymentSheet ->
                val currency = invoice?.getCurrencyCode()?.let { invoiceFormatter.priceFormatter.formatCurrency(it) }
                PaymentSheetScreenState(
                    value = paymentSheet.value,
                    currency = currency
                )
            }

            // Replaces the whole screen state each time, so every field reflects the latest store
            // state.
            stateFlow.value = InvoicePaymentsScreenState(
                payments = paidAmounts,
                isPaymentEditAllowed = isPaymentEditingAllowed,
                markedAsPaidInfo = markAsPaidInfo,
                hasAddButton = hasAddPaymentButton,
                hasMarkedAsPaidButton = hasMarkAsPaidButton,
                markedAsPaidButton = markAsPaidButtonText,
                isPaidStatus = isMarkedAsPaid,

                sheetState = paymentSheetState
            )
        }.launchIn(viewModelScope)
    }

    /**
     * Forwards each UI action unchanged to the store; the view model handles none itself.
     */
    override fun dispatch(action: Action) {
        store.dispatch(action)
    }
}
