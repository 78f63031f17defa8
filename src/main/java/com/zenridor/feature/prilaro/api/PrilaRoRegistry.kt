/*
 * Registers the invoice editor at a fixed route. The optional invoice id is wrapped in
 * PrilaRoScreenParams and packed into the route, then read back with routeParams and passed to
 * PrilaRoScreen together with the controller.
 */
package com.zenridor.feature.prilaro.api

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.zenridor.common.utils.navigation.NavigationController
import com.zenridor.common.utils.navigation.NavigationRegistry
import com.zenridor.common.utils.navigation.Route
import com.zenridor.common.utils.navigation.routeParams

/**
 * The invoice editor, opened with the id of the invoice to edit, or null for a new one.
 */
object PrilaRoRegistry : NavigationRegistry<String?> {
    private const val ROUTE = "prilaro/"

    override fun register(builder: NavGraphBuilder, controller: NavigationController) {
        builder.composable(route = ROUTE) {
            PrilaRoScreen(params = routeParams(ROUTE), navigationController = controller)
        }
    }

    /**
     * A null id is wrapped as well, so the screen always receives params.
     */
    override fun route(params: String?) = Route(ROUTE, PrilaRoScreenParams(params))
}
