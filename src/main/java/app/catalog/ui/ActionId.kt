/*
 * Gives each catalog button role a shared Action value.
 */
package app.catalog.ui

import app.catalog.state.CatalogNavigationAction
import app.catalog.state.StartSearchAction
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.NavigateBackAction

/**
 * The actions the catalog screen's buttons dispatch.
 */
object ActionId {
    val BACK: Action = NavigateBackAction
    /**
     * CREATE and RETRY are the same action, so both buttons open the editor for a new entry.
     */
    val CREATE: Action = CatalogNavigationAction

    // The empty list's placeholder button adds the first entry.
    val RETRY: Action = CatalogNavigationAction
    val SEARCH: Action = StartSearchAction
}
