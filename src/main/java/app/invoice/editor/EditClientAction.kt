package app.invoice.editor

import com.zenridor.common.utils.redux.Action

/**
 * The invoice has no client yet: opens the catalog to pick one, or the client editor when the
 * catalog holds none.
 */
data object EditClientAction : Action
