/*
 * Builds CatalogViewModel instances from Koin through viewModelOf, dispatches actions to them and
 * checks what they emit on their result and route flows. Each test seeds catalog storage on a
 * worker thread, subscribes with collected before dispatching, and then runs the main looper with
 * awaitMain until the expected emissions arrive. A Selection source makes the model a picker: a
 * picked client returns its id, while a picked item opens the item editor.
 */
package com.zenridor.feature.catalog

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.catalog.CatalogViewModel
import app.catalog.state.SelectItemAction
import app.catalog.state.StartSearchAction
import com.zenridor.common.analytics.events.CatalogContext
import com.zenridor.common.utils.navigation.Route
import com.zenridor.common.utils.redux.NavigateBackAction
import com.zenridor.domain.invoices.entity.catalog.Client
import com.zenridor.domain.invoices.entity.catalog.Item
import com.zenridor.feature.catalog.api.CatalogScreenParams
import com.zenridor.feature.catalog.api.CatalogScreenResult
import com.zenridor.feature.catalogstorage.api.CatalogClientLocalGateway
import com.zenridor.feature.catalogstorage.api.CatalogItemLocalGateway
import com.zenridor.feature.itemeditor.api.ItemEditorRegistry
import com.zenridor.feature.itemeditor.api.ItemEditorScreenParams
import com.zenridor.invoices.BackendRule
import com.zenridor.invoices.onWorker
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

/**
 * The catalog's view model as the app's Koin module builds it: a picker for the invoice editor, and
 * back closing the search.
 */
@RunWith(AndroidJUnit4::class)
class CatalogPickerTest {
    @get:Rule
    val backend = BackendRule()

    /**
     * The stored quantity is 4. The picker must pass on a copy with quantity 1, so a quantity
     * other than one shows the reset.
     */
    private val design = Item(catalogId = "i1", name = "Design", unitPrice = BigDecimal("12.50"), quantity = BigDecimal(4))

    @Test
    fun aPickedClientGoesBackToTheCallerAsItsId() {
        // The client is saved through the app's own gateway before the picker is built, so the
        // picker finds it when it loads.
        onWorker { GlobalContext.get().get<CatalogClientLocalGateway>().save(listOf(Client(catalogId = "c1", name = "Acme")), CatalogContext.CATALOG) }
        val picker = viewModelOf<CatalogViewModel>(CatalogScreenParams(CatalogScreenParams.Type.Client, null, CatalogScreenParams.Source.Selection("client_editor")))
        // Subscribing before the dispatch matters, because collected only records what is emitted
        // after it is called.
        val results = picker.collected(picker.observeResult())
        val routes = picker.collected(picker.observeRoute())

        picker.dispatch(SelectItemAction("c1"))
        // The two flows are collected independently, so the test waits until both have emitted
        // before asserting.
        awaitMain { results.isNotEmpty() && routes.isNotEmpty() }
        assertEquals(listOf(CatalogScreenResult("c1")), results)
        assertEquals(listOf(Route.back), routes)
    }

    @Test
    fun aPickedItemOpensTheItemEditorForTheInvoiceAsOneUnit() {
        onWorker { GlobalContext.get().get<CatalogItemLocalGateway>().save(listOf(design), CatalogContext.CATALOG) }
        val picker = viewModelOf<CatalogViewModel>(CatalogScreenParams(CatalogScreenParams.Type.Item, "EUR", CatalogScreenParams.Source.Selection("item_editor")))
        val routes = picker.collected(picker.observeRoute())

        picker.dispatch(SelectItemAction("i1"))
        // Two routes are expected in order: back out of the catalog, then forward into the editor.
        awaitMain { routes.size == 2 }
        assertEquals(Route.back, routes[0])
        // Only the route pattern is compared here, built from throwaway params; the real params
        // are checked field by field below.
        assertEquals(ItemEditorRegistry.route(ItemEditorScreenParams(null, null, ItemEditorScreenParams.Source.Catalog)).route, routes[1].route)
        val opened = routes[1].params as ItemEditorScreenParams
        val source = opened.source as ItemEditorScreenParams.Source.Selection
        // The item keeps its id, name and price, and only its quantity becomes one.
        assertEquals(design.copy(quantity = BigDecimal.ONE), opened.item)
        assertEquals("EUR", opened.currencyCode)
        // The editor's source carries the catalog's result key onward and has no position.
        assertEquals("item_editor" to null, source.resultKey to source.position)
    }

    @Test
    fun backClosesAnOpenSearchBeforeItLeaves() {
        val catalog = viewModelOf<CatalogViewModel>(CatalogScreenParams(CatalogScreenParams.Type.Client, null, CatalogScreenParams.Source.Catalog))
        val routes = catalog.collected(catalog.observeRoute())
        catalog.dispatch(StartSearchAction)
        // Opening the search is asynchronous, so the test waits for searchState before pressing
        // back.
        awaitMain { catalog.state.value.searchState != null }

        catalog.dispatch(NavigateBackAction)
        awaitMain { catalog.state.value.searchState == null }
        // The first back only closed the search, so no route may have been emitted yet.
        assertTrue(routes.isEmpty())
        catalog.dispatch(NavigateBackAction)
        awaitMain { routes.isNotEmpty() }
        assertEquals(listOf(Route.back), routes)
    }
}
