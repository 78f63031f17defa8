/*
 * Adds the item editor screen to a navigation graph and builds routes that lead to it. Both steps
 * use the same route string.
 */
package com.zenridor.feature.itemeditor.api

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.zenridor.common.utils.navigation.NavigationController
import com.zenridor.common.utils.navigation.NavigationRegistry
import com.zenridor.common.utils.navigation.Route
import com.zenridor.common.utils.navigation.routeParams

object ItemEditorRegistry : NavigationRegistry<ItemEditorScreenParams> {
    private const val ROUTE = "itemeditor/"

    override fun register(builder: NavGraphBuilder, controller: NavigationController) {
        // The screen reads its params back with routeParams(ROUTE), so this key must match the one
        // used in route().
        builder.composable(route = ROUTE) { ItemEditorScreen(params = routeParams(ROUTE), navigationController = controller) }
    }

    /**
     * Pairs ROUTE with the given params. These are the params the registered destination later
     * reads back.
     */
    override fun route(params: ItemEditorScreenParams) = Route(ROUTE, params)
}
