/*
 * Adds the invoice list destination to a navigation graph and builds its Route. Both use the same
 * ROUTE string, so they match.
 */
package com.zenridor.feature.invoicelist.api

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.zenridor.common.utils.navigation.NavigationController
import com.zenridor.common.utils.navigation.NavigationRegistry
import com.zenridor.common.utils.navigation.Route

object InvoicesScreenRegistry : NavigationRegistry<Unit> {
    override fun register(builder: NavGraphBuilder, controller: NavigationController) {
        // The destination draws InvoicesScreen with the controller passed in at registration.
        builder.composable(route = ROUTE) { InvoicesScreen(navController = controller) }
    }

    override fun route(params: Unit): Route = Route(route = ROUTE)

    private const val ROUTE = "invoicelist/"
}
