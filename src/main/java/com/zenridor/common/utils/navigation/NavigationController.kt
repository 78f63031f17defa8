/*
 * Navigates by Route over a NavHostController. Invoking the companion wraps the given controller
 * in the default implementation.
 */
package com.zenridor.common.utils.navigation

import androidx.navigation.NavHostController

interface NavigationController {
    val navHostController: NavHostController

    fun navigate(route: Route)

    companion object {
        operator fun invoke(navHostController: NavHostController) : NavigationController =
            NavigationControllerImpl(navHostController)
    }
}
