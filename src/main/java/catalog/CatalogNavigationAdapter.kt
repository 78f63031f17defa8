/*
 * Turns catalog screen requests into routes of other features: clients open the AlleRen screen and
 * items open the item editor. Private extensions translate the catalog Source into each target's
 * own Source type. A null client or item in the params means create, and a present one means edit.
 */
package catalog

import com.zenridor.common.utils.navigation.Route
import com.zenridor.domain.invoices.entity.catalog.Client
import com.zenridor.domain.invoices.entity.catalog.Item
import com.zenridor.feature.catalog.api.CatalogScreenParams
import com.zenridor.feature.catalog.api.dependencies.CatalogNavigationPort
import com.zenridor.feature.alleren.api.AlleRenRegistry
import com.zenridor.feature.alleren.api.AlleRenScreenParams
import com.zenridor.feature.itemeditor.api.ItemEditorRegistry
import com.zenridor.feature.itemeditor.api.ItemEditorScreenParams

class CatalogNavigationAdapter : CatalogNavigationPort {

    /**
     * Editing a client passes the existing client with no currency, and keeps the caller's source.
     */
    override fun editCatalogClientRoute(source: CatalogScreenParams.Source, client: Client): Route {
        val params = AlleRenScreenParams(
            client = client,
            source = source.toAlleRenSource()
        )
        return AlleRenRegistry.route(params)
    }

    /**
     * Because when is used here as an expression, a new Type value will not compile until it gets
     * its own branch.
     */
    override fun createCatalogItemRoute(
        type: CatalogScreenParams.Type,
        currencyCode: String?,
        source: CatalogScreenParams.Source
    ): Route =
        when (type) {
            // A new item carries the caller's currencyCode, which may be null, with item set to null.
            CatalogScreenParams.Type.Item -> {
                val params = ItemEditorScreenParams(
                    item = null,
                    currencyCode = currencyCode,
                    source = source.toItemEditorSource()
                )
                ItemEditorRegistry.route(params)
            }

            // Creating a client needs no currencyCode, so that argument is ignored on this branch.
            CatalogScreenParams.Type.Client -> {
                val params = AlleRenScreenParams(
                    client = null,
                    source = source.toAlleRenSource()
                )
                AlleRenRegistry.route(params)
            }
        }

    /**
     * Unlike the client route, the item editor also gets currencyCode, passed through unchanged and
     * possibly null.
     */
    override fun editCatalogItemRoute(
        source: CatalogScreenParams.Source,
        item: Item,
        currencyCode: String?
    ): Route {
        // Same params as the new-item branch of createCatalogItemRoute, except that item is set,
        // which marks an edit rather than a create.
        val params = ItemEditorScreenParams(
            item = item,
            currencyCode = currencyCode,
            source = source.toItemEditorSource()
        )
        return ItemEditorRegistry.route(params)
    }

    /**
     * Being private to the companion, these mappers can only be used inside this adapter.
     */
    private companion object {
        /**
         * Catalog maps to the matching object, and Selection keeps its resultKey so the AlleRen
         * screen can report back under the same key.
         */
        private fun CatalogScreenParams.Source.toAlleRenSource(): AlleRenScreenParams.Source =
            when (this) {
                is CatalogScreenParams.Source.Catalog -> AlleRenScreenParams.Source.Catalog
                is CatalogScreenParams.Source.Selection ->
                    AlleRenScreenParams.Source.Selection(resultKey)
            }

        /**
         * The item editor's Selection takes a second argument, which is always null here, whatever
         * the caller's source holds.
         */
        private fun CatalogScreenParams.Source.toItemEditorSource(): ItemEditorScreenParams.Source =
            when (this) {
                is CatalogScreenParams.Source.Catalog -> ItemEditorScreenParams.Source.Catalog
                is CatalogScreenParams.Source.Selection ->
                    ItemEditorScreenParams.Source.Selection(resultKey, null)
            }
    }
}
