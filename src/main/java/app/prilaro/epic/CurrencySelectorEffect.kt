/*
 * Works out an analytics context from the edited state, logs a currency-selection tap with the
 * current currency code, then navigates to the currency selector, passing the invoice's currency.
 * CurrencySelectorEpic runs it once per currency view request, with the latest state.
 */
package app.prilaro.epic

import app.invoice.editor.PrilaRoState
import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.events.CurrencySelectionContext
import com.zenridor.common.analytics.events.tapSelectCurrency
import com.zenridor.domain.invoices.entity.invoice.getCurrencyCode

/**
 * Reports the currency selection tap and opens the currency selector.
 */
class CurrencySelectorEffect(
    private val epic: CurrencySelectorEpic,
) : suspend (PrilaRoState) -> Unit {

    override suspend fun invoke(state: PrilaRoState) {
        val id = state.invoiceId
        // An empty id counts as new, the same as null: "" gives a new invoice and "abc" gives
        // EDIT.
        val isNew = id == null || id.length == 0
        val invoice = state.invoice
        val hasClient = invoice?.client != null
        val hasItems = !invoice?.items.isNullOrEmpty()
        // Order matters: FILLED needs a client and items, while items alone give ONLY_ITEMS. A new
        // invoice with a client but no items falls through to EMPTY.
        val currencySelectionContext = when {
            isNew && hasClient && hasItems -> CurrencySelectionContext.FILLED
            isNew && hasItems -> CurrencySelectionContext.ONLY_ITEMS
            isNew -> CurrencySelectionContext.EMPTY
            !isNew -> CurrencySelectionContext.EDIT
            else -> CurrencySelectionContext.UNKNOWN
        }
        val selectedCurrencyCode = invoice?.getCurrencyCode()
        GeneratedAnalytics.tapSelectCurrency(currencySelectionContext, selectedCurrencyCode)
        // With no invoice, the route gets a null currency.
        epic.navigationDispatcher.dispatch(epic.navPort.currencySelectorRoute(invoice?.currency))
    }
}
