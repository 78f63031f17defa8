/*
 * Puts the catalog screen into navigation and composes it. The view model is built from the params
 * and its state is collected. The screen swaps between the list and the search view depending on
 * whether a search state exists. When the view model supplies debug data, a line showing the
 * catalog's sync state is drawn over either view.
 */
package com.zenridor.feature.catalog.api

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.catalog.CatalogViewModel
import app.catalog.ui.CatalogScreen
import app.catalog.ui.CatalogSearchScreen
import com.zenridor.common.stylekit.controls.input.collectInputFocusRequester
import com.zenridor.common.stylekit.theme.debugMonospace
import com.zenridor.common.utils.navigation.NavigationController
import com.zenridor.common.utils.navigation.NavigationRegistry
import com.zenridor.common.utils.navigation.Route
import com.zenridor.common.utils.navigation.deliverResult
import com.zenridor.common.utils.navigation.navigateRoutes
import com.zenridor.common.utils.navigation.routeParams
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The catalog of clients or items; registration, params and routes share ROUTE.
 */
object CatalogRegistry : NavigationRegistry<CatalogScreenParams> {
    private const val ROUTE = "catalog/"

    override fun register(builder: NavGraphBuilder, controller: NavigationController) {
        // The params come back through routeParams under the same ROUTE that route() packs them
        // with.
        builder.composable(ROUTE) { CatalogScreen(params = routeParams(ROUTE), navigationController = controller) }
    }

    override fun route(params: CatalogScreenParams) = Route(ROUTE, params)
}

@Composable
fun CatalogScreen(params: CatalogScreenParams, navigationController: NavigationController) {
    // parametersOf hands the type, currency code and source to the view model's Koin definition.
    val viewModel: CatalogViewModel = koinViewModel(parameters = { parametersOf(params) })

    viewModel.navigateRoutes(navigationController)
    // A picked entry reaches the caller only in selection mode, under its key.
    (params.source as? CatalogScreenParams.Source.Selection)?.let { viewModel.deliverResult(it.resultKey) }

    val state by viewModel.state.collectAsState()
    // Stays null while the overlay is off, and then no debug line is drawn.
    val debugData by viewModel.debugData.collectAsState()
    val focusRequester = viewModel.collectInputFocusRequester()

    // Box lets the debug text sit over whichever view is shown, anchored at the bottom start.
    Box {
        val searchState = state.searchState
        // A non-null searchState switches to the search view. That view has its own pager flow and
        // takes the focus requester for its search field.
        if (searchState != null) {
            CatalogSearchScreen(searchState, viewModel.searchPagerFlow, viewModel, focusRequester)
        } else {
            // The plain list pages through pagerFlow and needs no focus requester.
            CatalogScreen(state, viewModel.pagerFlow, viewModel)
        }
        debugData?.let {
            // Example: unsent changes last synced at version 3 read "changed: true, ver 3".
            Text(
                text = "changed: ${it.hasLocalChanges}, ver ${it.lastSyncedVersion}",
                modifier = Modifier.align(Alignment.BottomStart).padding(8.dp),
                style = MaterialTheme.typography.debugMonospace(),
            )
        }
    }
}
