/*
 * Registers the settings destination in the navigation graph and builds the route string used to
 * reach it.
 */
package com.zenridor.feature.settings.api

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.zenridor.common.utils.navigation.NavigationController
import com.zenridor.common.utils.navigation.NavigationRegistry
import com.zenridor.common.utils.navigation.Route

internal object SettingsRegistry : NavigationRegistry<Unit> {
    private const val ROUTE = "settings"

    /**
     * The pattern here must stay identical to the string built in route, otherwise navigating to
     * that route finds no destination.
     */
    override fun register(builder: NavGraphBuilder, controller: NavigationController) {
        builder.composable("$ROUTE/") {
            // Each entry to the destination passes a new default params object, so nothing from
            // the route reaches the screen.
            SettingsScreen(SettingsScreenParams(), controller)
        }
    }

    /**
     * Params are Unit, so every call yields the same "settings/" route.
     */
    override fun route(params: Unit): Route {
        return Route("$ROUTE/")
    }
}
