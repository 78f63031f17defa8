package app.actions

import com.zenridor.common.utils.redux.Action

/**
 * A tap on the row at [index] of a list, e.g. an invoice line.
 */
data class IndexedAction(val index: Int) : Action
