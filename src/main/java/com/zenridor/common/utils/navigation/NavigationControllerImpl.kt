/*
 * Turns a Route into one NavHostController call. The back route is checked before the pop flag, so
 * it only pops the top entry.
 */
package com.zenridor.common.utils.navigation

import androidx.navigation.NavHostController

internal class NavigationControllerImpl(
    override val navHostController: NavHostController,
) : NavigationController {

    override fun navigate(route: Route) {
        if (route == Route.back) {
            navHostController.popBackStack()
        }else if (route.pop) {
            navHostController.popBackStack(route.route, route.popInclusive, saveState = false)
        } else {
            navHostController.navigate(route.route)
        }
    }

}
