/*
 * Registers the landing screen at one fixed route and builds that route; since its parameters are
 * Unit, route always returns the same path.
 */
package com.zenridor.feature.landing.api

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.zenridor.common.utils.navigation.NavigationController
import com.zenridor.common.utils.navigation.NavigationRegistry
import com.zenridor.common.utils.navigation.Route

object LandingRegistry : NavigationRegistry<Unit> {
    private const val ROUTE = "landing/"
    override fun register(
        builder: NavGraphBuilder,
        controller: NavigationController,
    ) {
        // The screen gets the same controller that was passed to register.
        builder.composable(route = ROUTE) {
            LandingScreen(controller)
        }
    }

    override fun route(params: Unit): Route = Route(ROUTE)
}
