package app.invoice.editor

import com.zenridor.common.utils.redux.Action

/**
 * Adds a line: opens the catalog to pick an item, or the item editor when the catalog holds none.
 */
data object AddItemAction : Action
