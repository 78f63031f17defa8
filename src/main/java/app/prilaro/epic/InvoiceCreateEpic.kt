/*
 * Turns each LoadInvoiceAction into a ProcessInvoiceAction that carries either the stored invoice
 * or a newly built one. Gateway reads run on the IO dispatcher, and consecutive equal results are
 * dropped before they reach the store.
 */
package app.prilaro.epic

import app.invoice.editor.LoadInvoiceAction
import app.invoice.editor.ProcessInvoiceAction
import app.gateway.InvoiceTemplateGateway
import com.zenridor.common.utils.Dispatchers
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Epic
import com.zenridor.domain.common.CurrencyGateway
import com.zenridor.domain.invoices.entity.invoice.Invoice
import com.zenridor.domain.invoices.entity.invoice.nextInvoiceNumber
import com.zenridor.domain.invoices.gateway.InvoiceStorageGateway
import java.util.Currency
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class InvoiceCreateEpic(
    private val invoiceGateway: InvoiceStorageGateway,
    private val numberGateway: InvoiceTemplateGateway,
    private val currencyGateway: CurrencyGateway,
    private val dispatchers: Dispatchers,
) : Epic<Any?> {
    override fun act(
        states: Flow<Any?>,
        actions: Flow<Action>,
    ): Flow<Action> = actions
        .filterIsInstance<LoadInvoiceAction>()
        .map { action ->
            val invoice = action.invoiceId?.let { invoiceGateway.getInvoice(it) }
                ?: createNewInvoice(currencyGateway.getMostRecentCurrency())
            ProcessInvoiceAction(invoice)
        }
        .flowOn(dispatchers.IO)
        .distinctUntilChanged()

    private fun createNewInvoice(currency: Currency): Invoice = Invoice(
        id = UUID.randomUUID().toString(),
        date = Date(),
        createdOn = Date(),
        // "000" is the starting point when no number was stored yet
        number = nextInvoiceNumber(numberGateway.getLastInvoiceNumber() ?: "000"),
        currency = currency,
    )
}
