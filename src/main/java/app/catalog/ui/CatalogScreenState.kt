/*
 * Screen state whose defaults give empty texts, a no-data placeholder and no search state.
 */
package app.catalog.ui

import com.zenridor.common.stylekit.controls.PlaceholderState

data class CatalogScreenState(
    val title : String = "",
    val searchHint : String = "",
    val noDataPlaceholderState : PlaceholderState = PlaceholderState.noData(),
    val searchState : CatalogSearchScreenState? = null
)
