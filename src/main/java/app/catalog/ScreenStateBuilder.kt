/*
 * Builds the catalog screen's display state from a CatalogState and publishes it on the view
 * model. The title, search hint and empty-list placeholder are chosen by whether the catalog shows
 * items or clients. A second hint and a not-found placeholder are built only when a search state
 * is present. The finished CatalogScreenState is assigned to settingsFlow.value, so each call
 * replaces whatever the screen showed last.
 */
package app.catalog

import android.content.Context
import app.catalog.state.CatalogSearchState
import app.catalog.state.CatalogState
import app.catalog.ui.CatalogScreenState
import app.catalog.ui.CatalogSearchScreenState
import com.zenridor.common.stylekit.R
import com.zenridor.common.stylekit.controls.PlaceholderState
import com.zenridor.feature.catalog.api.CatalogScreenParams

class ScreenStateBuilder(val viewModel: CatalogViewModel) {
    suspend operator fun invoke(catalogState: CatalogState) {
        // Titles and hints are turned into strings here through the repository's context, while
        // the placeholders keep resource ids.
        val context: Context = viewModel.repository.context

        val titleString = when (catalogState.type) {
            CatalogScreenParams.Type.Item -> context.getString(R.string.catalog_title_items)
            CatalogScreenParams.Type.Client -> context.getString(R.string.catalog_title_clients)
        }

        val hintString = when (catalogState.type) {
            CatalogScreenParams.Type.Item -> context.getString(R.string.catalog_search_hint_item)
            CatalogScreenParams.Type.Client -> context.getString(R.string.catalog_search_hint_client)
        }

        // This placeholder is for a list with no data at all. Both types set visible to true and
        // offer an add button for their kind.
        val placeholderState = when (catalogState.type) {
            CatalogScreenParams.Type.Item -> PlaceholderState(
                visible = true,
                imageRes = R.drawable.ic_placeholder_add_item_48dp,
                titleRes = R.string.catalog_placeholder_items,
                buttonTextRes = R.string.catalog_add_item
            )

            CatalogScreenParams.Type.Client -> PlaceholderState(
                visible = true,
                imageRes = R.drawable.ic_placeholder_add_client_48dp,
                titleRes = R.string.catalog_placeholder_clients,
                buttonTextRes = R.string.catalog_add_client
            )
        }

        // This stays null when no search is active, which leaves the screen with no search state.
        // Inside, a null search term becomes an empty string.
        val catalogSearchScreenState =
            catalogState.searchState?.let { state: CatalogSearchState ->
                val searchTerm = state.searchTerm ?: ""
                val hint = when (catalogState.type) {
                    CatalogScreenParams.Type.Item -> context.getString(R.string.catalog_search_hint_item)
                    CatalogScreenParams.Type.Client -> context.getString(R.string.catalog_search_hint_client)
                }
                // It uses the same image and button as the no-data placeholder, but with a
                // not-found title.
                val placeholder = when (catalogState.type) {
                    CatalogScreenParams.Type.Item -> PlaceholderState(
                        visible = true,
                        imageRes = R.drawable.ic_placeholder_add_item_48dp,
                        titleRes = R.string.catalog_placeholder_no_found_item,
                        buttonTextRes = R.string.catalog_add_item
                    )

                    CatalogScreenParams.Type.Client -> PlaceholderState(
                        visible = true,
                        imageRes = R.drawable.ic_placeholder_add_client_48dp,
                        titleRes = R.string.catalog_placeholder_no_found_client,
                        buttonTextRes = R.string.catalog_add_client
                    )
                }
                CatalogSearchScreenState(searchTerm, hint, placeholder)
            }

        val cachedScreenState = CatalogScreenState(
            title = titleString,
            searchHint = hintString,
            noDataPlaceholderState = placeholderState,
            searchState = catalogSearchScreenState
        )
        // Assigning the whole object replaces the previous screen state in one step instead of
        // changing single fields.
        viewModel.settingsFlow.value = cachedScreenState
    }
}
