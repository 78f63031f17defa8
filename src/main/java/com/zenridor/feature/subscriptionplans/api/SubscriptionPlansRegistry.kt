/*
 * Registers the subscription plans screen in a navigation graph and builds Routes that lead to it.
 * Both the destination and route() share one ROUTE string, so they stay matched.
 */
package com.zenridor.feature.subscriptionplans.api

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.zenridor.common.utils.navigation.NavigationController
import com.zenridor.common.utils.navigation.NavigationRegistry
import com.zenridor.common.utils.navigation.Route
import com.zenridor.common.utils.navigation.routeParams

object SubscriptionPlansRegistry : NavigationRegistry<SubscriptionPlansScreenParams> {
    private const val ROUTE = "subscriptionplans/"

    override fun register(
        builder: NavGraphBuilder,
        controller: NavigationController,
    ) = with(builder) {
        composable(ROUTE) {
            // The screen parameters are read back for this entry using the same ROUTE that route()
            // attaches them to.
            val params = routeParams<SubscriptionPlansScreenParams>(ROUTE)

            SubscriptionPlansScreen(params, controller)
        }
    }

    /**
     * Pairs the fixed route with the given parameters so callers can navigate here.
     */
    override fun route(params: SubscriptionPlansScreenParams) = Route(ROUTE, params)
}
