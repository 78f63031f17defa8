/*
 * Turns a catalog navigation action into a dispatch of the route built by createCatalogItemRoute,
 * using only the screen params held by the epic; the action's own fields are never read.
 */
package app.catalog.epic

import app.catalog.state.CatalogNavigationAction
import com.zenridor.common.utils.navigation.Route
import com.zenridor.feature.catalog.api.CatalogScreenParams.Source

class CatalogNavigationFlow(
    private val epic: CatalogViewModel
) {
    suspend operator fun invoke(action: CatalogNavigationAction) {
        val params = epic.params
        when (params.source) {
            is Source.Catalog -> {
                epic.navDispatcher.dispatch(
                    epic.navPort.createCatalogItemRoute(
                        type = params.type,
                        currencyCode = params.currencyCode,
                        source = params.source
                    )
                )
            }

            is Source.Selection -> {
                // For a selection source, Route.back is dispatched before the item route, so this
                // screen is left first; the Catalog branch keeps it in place.
                epic.navDispatcher.dispatch(Route.back)
                epic.navDispatcher.dispatch(
                    epic.navPort.createCatalogItemRoute(
                        type = params.type,
                        currencyCode = params.currencyCode,
                        source = params.source
                    )
                )
            }
        }

    }
}
