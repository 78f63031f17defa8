package app.invoice.editor

import com.zenridor.common.utils.redux.Action
import java.util.Currency

/**
 * Replaces the invoice currency when an invoice is loaded.
 */
class SetCurrencyAction(val currency: Currency) : Action
