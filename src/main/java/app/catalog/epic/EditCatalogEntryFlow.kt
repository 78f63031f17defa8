/*
 * Handles a tap on a catalog entry by id, choosing the outcome by the screen's source and type.
 * From the catalog itself, items and clients are loaded from storage and their edit routes are
 * dispatched. From a selection, an item leaves the current screen and then opens its edit route,
 * while a client id is returned as the screen result before leaving, followed by an analytics
 * event.
 */
package app.catalog.epic

import app.catalog.state.SelectItemAction
import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.events.InvoiceType
import com.zenridor.common.analytics.events.addClient
import com.zenridor.common.utils.navigation.Route
import com.zenridor.domain.invoices.entity.catalog.withCatalogDefaults
import com.zenridor.feature.catalog.api.CatalogScreenParams.Source
import com.zenridor.feature.catalog.api.CatalogScreenParams.Type
import com.zenridor.feature.catalog.api.CatalogScreenResult

class EditCatalogEntryFlow(
    private val epic: CatalogViewModel
) {
    suspend operator fun invoke(action: SelectItemAction) {
        val params = epic.params
        when (params.source) {
            is Source.Catalog -> when (params.type) {
                Type.Item -> {
                    val item = epic.storagePort.getItem(action.id)
                    // withCatalogDefaults is applied before the item reaches the edit route, the
                    // same as in the selection branch.
                    val modifiedItem = item.withCatalogDefaults()
                    epic.navDispatcher.dispatch(
                        epic.navPort.editCatalogItemRoute(
                            source = params.source,
                            currencyCode = params.currencyCode,
                            item = modifiedItem
                        )
                    )
                }

                // Clients are passed to their edit route as loaded, with no defaults step.
                Type.Client -> {
                    val client = epic.storagePort.getClient(action.id)
                    epic.navDispatcher.dispatch(
                        epic.navPort.editCatalogClientRoute(
                            source = params.source,
                            client = client
                        )
                    )
                }
            }

            is Source.Selection -> when (params.type) {
                Type.Item -> {
                    val item = epic.storagePort.getItem(action.id)
                    val modifiedItem = item.withCatalogDefaults()
                    // The item is loaded before the back dispatch, so a failing read throws before
                    // any navigation happens.
                    epic.navDispatcher.dispatch(Route.back)
                    epic.navDispatcher.dispatch(
                        epic.navPort.editCatalogItemRoute(
                            source = params.source,
                            currencyCode = params.currencyCode,
                            item = modifiedItem
                        )
                    )
                }

                Type.Client -> {
                    // Only the tapped id is returned; the result is dispatched before the screen
                    // is left.
                    epic.resultDispatcher.dispatch(CatalogScreenResult(action.id))
                    epic.navDispatcher.dispatch(Route.back)
                    // The client is loaded only for the analytics event, after both dispatches.
                    // The from-catalog flag and the invoice type are fixed values.
                    val client = epic.storagePort.getClient(action.id)
                    // Each has-flag is true when the matching client field is non-null, so a
                    // present but empty value still counts.
                    GeneratedAnalytics.addClient(
                        hasAdress = client.address != null,
                        hasEmail = client.email != null,
                        hasPhone = client.phone != null,
                        isFromCatalogContacts = true,
                        type = InvoiceType.INVOICE
                    )
                }
            }
        }
    }
}
