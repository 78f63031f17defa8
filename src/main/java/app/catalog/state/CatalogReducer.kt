/*
 * Folds catalog actions into a new immutable CatalogState. OpenCatalogAction replaces the type and
 * source, the three search actions open, close or update the search, and any other action keeps
 * every field unchanged.
 */
package app.catalog.state

import com.zenridor.common.utils.redux.Action

object CatalogReducer : Function2<CatalogState, Action, CatalogState> {
	override fun invoke(state: CatalogState, action: Action) =
		CatalogState(
			type = if (action is OpenCatalogAction) action.params.type else state.type,
			source = if (action is OpenCatalogAction) action.params.source else state.source,
			searchState = when (action) {
				is StartSearchAction -> CatalogSearchState(null)
				is CancelSearchAction -> null
				// A search term only applies while a search is active
				is SearchItemsAction ->
					if (state.searchState != null) {
						CatalogSearchState(action.searchTerm)
					} else {
						null
					}
				else -> state.searchState
			}
		)
}
