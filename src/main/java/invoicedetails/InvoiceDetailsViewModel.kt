/*
 * Turns the invoice-details Redux store's state into a flat, formatted screen state for the UI,
 * and forwards actions and navigation routes for the screen. On creation it resolves formatters
 * and the store from a Koin scope tied to this view model. It then starts persisting store state
 * in the SavedStateHandle, registers epics on viewModelScope, and collects store state, mapping
 * each emission into sharedState. Actions go to the store, while routes go to an internal
 * navigation dispatcher that the UI observes through observeRoute. Formatters and the store are
 * assigned before the collector starts, because the mapping reads both.
 */
package invoicedetails

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenridor.common.stylekit.format.formatDueDate
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.navigation.Route
import com.zenridor.common.utils.navigation.launchStateSaving
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.registerEpics
import com.zenridor.common.utils.refWatcher
import com.zenridor.common.utils.viewModelKoinScope
import com.zenridor.domain.invoices.entity.invoice.InvoiceMailStatus
import com.zenridor.domain.invoices.entity.invoice.InvoiceStatus
import com.zenridor.domain.invoices.entity.invoice.getCurrencyCode
import com.zenridor.domain.invoices.entity.invoice.getReceivedSum
import com.zenridor.feature.invoicedetails.api.InvoiceDetailsScreenParams
import app.invoice.details.InvoiceDetailsScreenState
import app.invoice.details.InvoiceFormatters
import app.invoice.details.MailStatusUi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.core.parameter.parametersOf
import redux.InvoiceDetailsStore

class InvoiceDetailsViewModel(
    params: InvoiceDetailsScreenParams,
    savedStateHandle: SavedStateHandle
) : ViewModel(), NavigationDispatcher, ActionDispatcher {

    /**
     * Route dispatch and observation are delegated to this instance, so the view model can act as
     * the screen's NavigationDispatcher.
     */
    private val navigator = NavigationDispatcher()
    private val formatters: InvoiceFormatters
    private val store: InvoiceDetailsStore
    /**
     * Public so the UI can collect it; it starts from a default screen state and gets a newly
     * built state for every store state emission.
     */
    val sharedState = MutableStateFlow(InvoiceDetailsScreenState())

    init {
        // The view model is watched once it is cleared, and so is its Koin scope once closed.
        val scope = viewModelKoinScope(refWatcher().value)
        formatters = scope.value.get()
        // The store is resolved with this view model and the screen params passed as Koin
        // parameters.
        store = scope.value.get<InvoiceDetailsStore> {
            parametersOf(this@InvoiceDetailsViewModel, params)
        }
        // Saving starts before epics are registered, so they start from a restored state.
        launchStateSaving(savedStateHandle, store)
        store.registerEpics(viewModelScope)
        // Collected on viewModelScope, so mapping stops when the view model is cleared. A null
        // invoice gives null invoice fields, status NotSent, isPaidChecked false and isEditEnabled
        // true.
        store.state.onEach {
            val invoice = it.invoice
            val mailStatus = invoice?.mailStatus
            // Only a null status or NOT_PAID counts as unpaid; every other status counts as paid,
            // which disables editing and forces the Paid label.
            val isPaid = when (invoice?.status) {
                null,
                InvoiceStatus.NOT_PAID -> false
                else -> true
            }
            sharedState.emit(
                InvoiceDetailsScreenState(
                    isRefreshing = it.isShowLoading,
                    isEditEnabled = isPaid.not(),
                    client = invoice?.client?.name,
                    dueDate = invoice?.let { formatters.dateFormatter.formatDueDate(it) },
                    dueAmount = invoice?.run {
                        // Amounts are formatted in the invoice's own currency code.
                        val currencyCode = getCurrencyCode()
                        formatters.priceFormatter.format(totalDueAmount, currencyCode)
                    },
                    status = when {
                        isPaid -> MailStatusUi.Paid
                        mailStatus == InvoiceMailStatus.IN_PROGRESS -> MailStatusUi.Sending
                        mailStatus == InvoiceMailStatus.MARKED_AS_SENT -> MailStatusUi.Sent
                        mailStatus == InvoiceMailStatus.SENT -> MailStatusUi.Delivered
                        mailStatus == InvoiceMailStatus.OPENED -> MailStatusUi.Opened
                        else -> MailStatusUi.NotSent
                    },
                    isPaidChecked = isPaid,
                    receivedAmount = invoice?.run {
                        // Stays null when getReceivedSum returns null, so no received amount is
                        // shown.
                        getReceivedSum()?.let {
                            val currencyCode = getCurrencyCode()
                            formatters.priceFormatter.format(it, currencyCode)
                        }
                    },
                    totalAmount = invoice?.run {
                        // The total is shown only when it differs from the amount due: total 100
                        // with 60 due gives the formatted 100, while total 100 with 100 due gives
                        // null.
                        totalAmount?.takeIf { it != totalDueAmount }?.let {
                            val currencyCode = getCurrencyCode()
                            formatters.priceFormatter.format(it, currencyCode)
                        }
                    },
                    sentDate = null,
                    paidDate = invoice?.markAsPaidDate?.let { formatters.dateFormatter.format(it) },
                    issuedDate = invoice?.date?.let { formatters.dateFormatter.format(it) },
                    invoiceNumber = invoice?.number,
                    notes = invoice?.notes
                )
            )
        }.launchIn(viewModelScope)
    }

    /**
     * Overloaded by parameter type: routes go to the navigator here, and actions go to the store
     * below.
     */
    override suspend fun dispatch(action: Route): Unit = navigator.dispatch(action)
    override fun observeRoute(): Flow<Route> = navigator.observeRoute()

    override fun dispatch(action: Action) = store.dispatch(action)
}
