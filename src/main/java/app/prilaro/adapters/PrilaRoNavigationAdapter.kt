/*
 * Builds routes from the invoice feature to other screens and unpacks their navigation results.
 * Each result method casts result.value to the expected screen result type and returns null for
 * any other type, so a result from a different screen is ignored. The client and item route
 * methods ask the local gateways whether the catalog is empty. With nothing stored they open the
 * editor directly, otherwise they open the catalog picker first. A passed-in client or item always
 * goes straight to its editor.
 */
package app.prilaro.adapters

import com.zenridor.common.utils.navigation.NavigationResult
import com.zenridor.common.utils.navigation.Route
import com.zenridor.domain.invoices.entity.catalog.Client
import com.zenridor.domain.invoices.entity.catalog.Item
import com.zenridor.domain.invoices.entity.invoice.Invoice
import com.zenridor.feature.catalog.api.CatalogRegistry
import com.zenridor.feature.catalog.api.CatalogScreenParams
import com.zenridor.feature.catalog.api.CatalogScreenResult
import com.zenridor.feature.catalogstorage.api.CatalogClientLocalGateway
import com.zenridor.feature.catalogstorage.api.CatalogItemLocalGateway
import com.zenridor.feature.alleren.api.AlleRenRegistry
import com.zenridor.feature.alleren.api.AlleRenScreenParams
import com.zenridor.feature.alleren.api.AlleRenScreenResult
import com.zenridor.feature.currencyselector.api.CurrencySelectorRegistry
import com.zenridor.feature.currencyselector.api.CurrencySelectorScreenParams
import com.zenridor.feature.currencyselector.api.CurrencySelectorScreenResult
import com.zenridor.feature.invoicedetails.api.InvoiceDetailsRegistry
import com.zenridor.feature.prilaro.api.dependencies.PrilaRoNavigationPort
import com.zenridor.feature.invoicelist.api.InvoicesScreenRegistry
import com.zenridor.feature.itemeditor.api.ItemEditorRegistry
import com.zenridor.feature.itemeditor.api.ItemEditorScreenParams
import com.zenridor.feature.itemeditor.api.ItemEditorScreenResult
import com.zenridor.feature.preview.api.PreviewRegistry
import com.zenridor.feature.preview.api.PreviewScreenParams
import java.util.Currency

internal class PrilaRoNavigationAdapter(
    private val clientLocalGateway: CatalogClientLocalGateway,
    private val itemLocalGateway: CatalogItemLocalGateway,
) : PrilaRoNavigationPort {
    override fun clientCatalogResult(result: NavigationResult): String? {
        return (result.value as? CatalogScreenResult)?.id
    }

    override fun alleRenResult(result: NavigationResult): Client? {
        return (result.value as? AlleRenScreenResult)?.client
    }

    override suspend fun alleRenRoute(client: Client?): Route {
        return if (client != null) {
            AlleRenRegistry.route(
                AlleRenScreenParams(
                    client = client,
                    source = AlleRenScreenParams.Source.Selection("client_editor")
                )
            )
        } else {
            // An empty client catalog opens AlleRen with no client, since the picker would have
            // nothing to choose from. Otherwise the client catalog opens so an existing client can
            // be picked.
            val isEmpty = clientLocalGateway.isEmpty()
            if (isEmpty) {
                AlleRenRegistry.route(
                    AlleRenScreenParams(
                        client = null,
                        source = AlleRenScreenParams.Source.Selection("client_editor")
                    )
                )
            } else {
                // The catalog branch carries the same client_editor tag as the AlleRen routes and
                // passes no currency for clients.
                CatalogRegistry.route(
                    CatalogScreenParams(
                        type = CatalogScreenParams.Type.Client,
                        currencyCode = null,
                        source = CatalogScreenParams.Source.Selection("client_editor")
                    )
                )
            }
        }
    }

    override fun currencySelectorResult(result: NavigationResult): Currency? {
        return (result.value as? CurrencySelectorScreenResult)?.currency
    }

    /**
     * The currency may be null, and the source tag is the same on every call.
     */
    override fun currencySelectorRoute(currency: Currency?): Route {
        return CurrencySelectorRegistry.route(
            CurrencySelectorScreenParams(
                currency = currency,
                source = "currency_selector"
            )
        )
    }

    override fun invoiceDetailsRoute(invoiceId: String): Route {
        return InvoiceDetailsRegistry.route(invoiceId)
    }

    override fun invoiceListRoute(): Route {
        return InvoicesScreenRegistry.route(Unit)
    }

    /**
     * Returns position and item as a pair, and either part may be null. A null item with a
     * position comes from a confirmed delete in ItemEditorCloseEffect, and a null position marks a
     * newly added line.
     */
    override fun itemEditorResult(result: NavigationResult): Pair<Int?, Item?>? {
        return (result.value as? ItemEditorScreenResult)?.let { it.position to it.item }
    }

    /**
     * Mirrors alleRenRoute but carries the position and currency through, so the result can
     * be matched to its invoice line.
     */
    override suspend fun itemEditorRoute(
        position: Int?,
        item: Item?,
        currencyCode: String,
    ): Route {
        // An existing item keeps the caller's position in its Selection source, which
        // ItemEditorEpic echoes back in its ItemEditorScreenResult.
        return if (item != null) {
            ItemEditorRegistry.route(
                ItemEditorScreenParams(
                    item = item,
                    currencyCode = currencyCode,
                    source = ItemEditorScreenParams.Source.Selection("item_editor", position),
                )
            )
        } else {
            // As with clients, an empty item catalog opens a blank editor. The position still
            // travels, so a save becomes an added line when it is null.
            val isEmpty = itemLocalGateway.isEmpty()
            if (isEmpty) {
                ItemEditorRegistry.route(
                    ItemEditorScreenParams(
                        item = null,
                        currencyCode = currencyCode,
                        source = ItemEditorScreenParams.Source.Selection("item_editor", position)
                    )
                )
            } else {
                // The catalog picker gets the currency code but no position, so the position is
                // not carried on this branch.
                CatalogRegistry.route(
                    CatalogScreenParams(
                        type = CatalogScreenParams.Type.Item,
                        currencyCode = currencyCode,
                        source = CatalogScreenParams.Source.Selection("item_editor")
                    )
                )
            }
        }
    }

    /**
     * isCreate only picks the CREATE or EDIT source, and the invoice is passed on as given.
     */
    override fun previewRoute(isCreate: Boolean, invoice: Invoice): Route {
        return PreviewRegistry.route(
            PreviewScreenParams(
                source = if (isCreate) PreviewScreenParams.Source.CREATE else PreviewScreenParams.Source.EDIT,
                invoice = invoice,
            )
        )
    }
}
