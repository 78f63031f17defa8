package app.invoice.editor

import com.zenridor.common.utils.redux.Action

/**
 * Commits the number sheet's draft as the invoice number and closes the sheet.
 */
data object ApplyNumberAction : Action
