package com.zenridor.feature.onboarding.api

import com.zenridor.common.utils.navigation.NavigationController
import com.zenridor.common.utils.navigation.NavigationRegistry
import com.zenridor.common.utils.navigation.Route
import com.zenridor.common.utils.navigation.routeParams

import ed.k
import l3.D_2

object OnboardingRegistry : NavigationRegistry<OnboardingParams> {

    private const val ROUTE = "onboarding/"

    override fun register(builder: D_2, controller: NavigationController) {
        // Registration and route() must share ROUTE, or the screen never resolves.
        builder.k(ROUTE) {
            OnboardingScreen(
                navigationController = controller,
                params = routeParams(ROUTE)
            )
        }
    }

    /**
     * Params ride along with the route and are read back through routeParams(ROUTE) on
     * registration.
     */
    override fun route(params: OnboardingParams): Route = Route(ROUTE, params)
}
