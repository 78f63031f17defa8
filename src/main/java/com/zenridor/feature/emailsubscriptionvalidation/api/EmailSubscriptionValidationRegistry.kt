/*
 * Registers the screen under one fixed route in a Compose navigation graph and builds that same
 * route for callers; the Unit parameter means the route carries no arguments.
 */
package com.zenridor.feature.emailsubscriptionvalidation.api

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.zenridor.common.utils.navigation.NavigationController
import com.zenridor.common.utils.navigation.NavigationRegistry
import com.zenridor.common.utils.navigation.Route

public object EmailSubscriptionValidationRegistry : NavigationRegistry<Unit> {
    /**
     * Shared by register and route, so the graph destination and the built Route always match,
     * trailing slash included.
     */
    private const val ROUTE: String = "emailsubscriptionvalidation/"
    override fun register(builder: NavGraphBuilder, controller: NavigationController) {
        builder.composable(ROUTE) { EmailSubscriptionValidationScreen(controller) }
    }

    override fun route(params: Unit): Route {
        return Route(ROUTE)
    }
}
