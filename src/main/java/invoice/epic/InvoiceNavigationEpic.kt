/*
 * Loads the invoice for an opened payment screen into the state and handles back navigation.
 * Opening a screen observes storage for that invoice id and turns each stored version into a
 * SetInvoiceAction. Back actions go to NavigateBackEffect, which dispatches through this epic's
 * navDispatcher.
 */
package invoice.epic

import com.zenridor.common.utils.coroutines.skipAll
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Epic
import com.zenridor.common.utils.redux.NavigateBackAction
import com.zenridor.domain.invoices.gateway.InvoiceStorageGateway
import invoicepayments.OpenPaymentScreenAction
import invoicepayments.SetInvoiceAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach

class InvoiceNavigationEpic(
    val invoiceStorageGateway: InvoiceStorageGateway,
    val navDispatcher: NavigationDispatcher
) : Epic<Any> {

    /**
     * flatMapLatest drops the observation of the previous invoice when another screen opens, so
     * only the newest invoice updates the state.
     */
    override fun act(states: Flow<Any>, actions: Flow<Action>): Flow<Action> {
        // The opened screen follows its invoice in storage; an invoice not stored is skipped.
        val invoiceUpdates = actions.filterIsInstance<OpenPaymentScreenAction>()
            .flatMapLatest { invoiceStorageGateway.observeInvoice(it.params.invoiceId) }
            .filterNotNull()
            .map(::SetInvoiceAction)
        val navigateBack = NavigateBackEffect(this)
        // Back actions are consumed here and add no output action; only invoice updates reach
        // downstream.
        return merge(invoiceUpdates, actions.filterIsInstance<NavigateBackAction>().onEach(navigateBack::invoke).skipAll())
    }
}
