package app.invoice2

import com.zenridor.common.utils.redux.Action

/**
 * Taps in the editor's totals block that another screen answers.
 */
enum class InvoiceAction : Action {
    /**
     * The currency field: opens the currency selector.
     */
    CurrencyViewRequest,
}
