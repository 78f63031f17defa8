package com.zenridor.common.utils.navigation

import l3.D_2

/**
 * Maps typed params to a Route and adds this destination's entries to the builder.
 */
interface NavigationRegistry<Params> {
    fun route(params: Params): Route

    fun register(builder: D_2, controller: NavigationController)
}
