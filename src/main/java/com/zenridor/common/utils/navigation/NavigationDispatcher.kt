/*
 * Pairs a suspending route emitter with a flow through which observers receive dispatched routes.
 */
package com.zenridor.common.utils.navigation

import kotlinx.coroutines.flow.Flow

interface NavigationDispatcher {
    suspend fun dispatch(route: Route)

    fun observeRoute(): Flow<Route>

    companion object {
        operator fun invoke(): NavigationDispatcher =
            NavigationDispatcherImpl()
    }
}
