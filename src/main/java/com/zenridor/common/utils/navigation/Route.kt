/*
 * Describes one navigation step as a Parcelable value, so it can be written into a Bundle. The
 * companion object offers the common pop requests.
 */
package com.zenridor.common.utils.navigation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A navigation request. With [pop] unset it opens [route], whose [params] the destination reads by
 * route string; with [pop] set it pops the back stack down to [route], removing that entry too
 * when [popInclusive] is set.
 */
@Parcelize
data class Route(
    val route: String,
    val params: Parcelable? = null,
    val pop: Boolean = false,
    val popInclusive: Boolean = false,
) : Parcelable {

    /**
     * Route is a data class, so any Route with the route string "back", pop set, no params and
     * popInclusive false equals back.
     */
    companion object {
        /**
         * Pops the current entry. NavigationController recognises it by equality, so its route
         * string never has to match a destination.
         */
        val back = Route(route = "back", pop = true)

        /**
         * Pops down to [route]'s destination; only its route string is used, not its params.
         */
        fun popUntil(route: Route, inclusive: Boolean = false): Route =
            Route(route = route.route, pop = true, popInclusive = inclusive)
    }
}
