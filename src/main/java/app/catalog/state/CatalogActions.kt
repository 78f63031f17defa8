package app.catalog.state

import com.zenridor.common.utils.redux.Action

/**
 * Opens the search with an empty term.
 */
object StartSearchAction : Action

/**
 * Closes the search, back to the whole list.
 */
object CancelSearchAction : Action

/**
 * Opens the editor for a new entry of the catalog's type.
 */
object CatalogNavigationAction : Action
