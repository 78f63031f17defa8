/*
 * Opens the item editor on an existing invoice line, passing the selected index, the item at that
 * index and the invoice's currency code. ItemEditorEpic runs it on the first available invoice
 * after an IndexedAction.
 */
package app.prilaro.epic

import app.actions.IndexedAction
import com.zenridor.domain.invoices.entity.invoice.Invoice
import com.zenridor.domain.invoices.entity.invoice.getCurrencyCode

/**
 * Opens the item editor for the selected item of the invoice.
 */
class ExistingItemEditorEffect(
    private val epic: ItemEditorEpic,
    private val selectedItem: IndexedAction,
) : suspend (Invoice) -> Unit {

    override suspend fun invoke(invoice: Invoice) {
        val navigationDispatcher = epic.navigationDispatcher
        val navPort = epic.navPort
        val index = selectedItem.index
        val item = invoice.items[selectedItem.index]
        val currencyCode = invoice.getCurrencyCode()
        navigationDispatcher.dispatch(navPort.itemEditorRoute(index, item, currencyCode))
    }
}
