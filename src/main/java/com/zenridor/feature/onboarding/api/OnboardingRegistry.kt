/*
 * Registers the onboarding destination in a navigation graph and builds Routes that lead to it,
 * using one shared route string for both.
 */
package com.zenridor.feature.onboarding.api

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.zenridor.common.utils.navigation.NavigationController
import com.zenridor.common.utils.navigation.NavigationRegistry
import com.zenridor.common.utils.navigation.Route
import com.zenridor.common.utils.navigation.routeParams

object OnboardingRegistry : NavigationRegistry<OnboardingParams> {

    private const val ROUTE = "onboarding/"

    override fun register(builder: NavGraphBuilder, controller: NavigationController) {
        builder.composable(ROUTE) {
            OnboardingScreen(
                navigationController = controller,
                params = routeParams(ROUTE)
            )
        }
    }

    /**
     * Pairs the params with the same ROUTE that register uses, so a Route built here reaches the
     * composable registered above.
     */
    override fun route(params: OnboardingParams): Route = Route(ROUTE, params)
}
