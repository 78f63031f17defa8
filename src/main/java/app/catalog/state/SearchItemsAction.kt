/*
 * Carries a new search term, which CatalogReducer drops while no search is open.
 */
package app.catalog.state

import com.zenridor.common.utils.redux.Action

data class SearchItemsAction(val searchTerm: String?) : Action
