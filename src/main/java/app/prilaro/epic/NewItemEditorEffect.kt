package app.prilaro.epic

import com.zenridor.domain.invoices.entity.invoice.Invoice
import com.zenridor.domain.invoices.entity.invoice.getCurrencyCode

/**
 * Opens the item editor for a new item in the invoice's currency.
 */
class NewItemEditorEffect(
    private val epic: ItemEditorEpic,
) : suspend (Invoice) -> Unit {

    /**
     * No index or item is passed, which marks the route as creating a new item rather than editing
     * one.
     */
    override suspend fun invoke(invoice: Invoice) {
        val navigationDispatcher = epic.navigationDispatcher
        val navPort = epic.navPort
        val currencyCode = invoice.getCurrencyCode()
        navigationDispatcher.dispatch(navPort.itemEditorRoute(null, null, currencyCode))
    }
}
