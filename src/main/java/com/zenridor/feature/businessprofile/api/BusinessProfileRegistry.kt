/*
 * Registers the business profile screen under one fixed route that takes no params.
 */
package com.zenridor.feature.businessprofile.api

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.zenridor.common.utils.navigation.NavigationController
import com.zenridor.common.utils.navigation.NavigationRegistry
import com.zenridor.common.utils.navigation.Route

object BusinessProfileRegistry : NavigationRegistry<Unit> {

    // Registration and route() must share ROUTE, or the screen never resolves.
    private const val ROUTE = "businessprofile/"

    /**
     * The screen needs only the controller, since it obtains its view model itself.
     */
    override fun register(builder: NavGraphBuilder, controller: NavigationController) {
        builder.composable(ROUTE) { BusinessProfileScreen(controller) }
    }

    /**
     * Unit params, so the route carries no data.
     */
    override fun route(params: Unit) = Route(ROUTE)
}
