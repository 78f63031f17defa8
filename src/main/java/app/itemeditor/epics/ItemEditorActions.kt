package app.itemeditor.epics

import com.zenridor.common.utils.redux.Action

/**
 * The editor is being left: the keyboard goes away.
 */
object CloseScreenAction : Action

/**
 * Save tapped: a named item goes back to the invoice or into the catalog.
 */
object SaveItemAction : Action
