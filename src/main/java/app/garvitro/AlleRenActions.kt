package app.garvitro

import com.zenridor.common.utils.redux.Action

/**
 * A save was refused; from now on the invalid fields show their errors.
 */
object CheckErrorsAction : Action

/**
 * The delete dialog was confirmed: the client leaves the invoice or the catalog.
 */
object ConfirmDeleteAction : Action

/**
 * Save tapped: a valid client goes back to the invoice or into the catalog.
 */
object SaveClientAction : Action

/**
 * Import contact tapped: the device's contact picker opens.
 */
object ImportContactAction : Action

/**
 * The editor is being left: the keyboard goes away.
 */
object CloseScreenAction : Action
