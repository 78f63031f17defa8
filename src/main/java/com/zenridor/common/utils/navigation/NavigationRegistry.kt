/*
 * Contract pairing a route built from typed params with graph registration.
 */
package com.zenridor.common.utils.navigation

import androidx.navigation.NavGraphBuilder

interface NavigationRegistry<Params> {
    fun route(params: Params): Route

    fun register(builder: NavGraphBuilder, controller: NavigationController)
}
