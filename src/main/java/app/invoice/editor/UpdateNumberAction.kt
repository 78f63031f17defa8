package app.invoice.editor

import com.zenridor.common.utils.redux.Action

/**
 * Replaces the number sheet's draft text; the invoice number changes only on ApplyNumberAction.
 */
data class UpdateNumberAction(val number: String) : Action
