/*
 * Relays dispatched routes through one shared flow to every current collector.
 */
package com.zenridor.common.utils.navigation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

internal class NavigationDispatcherImpl : NavigationDispatcher {
    /**
     * With no replay or buffer, emit waits for collectors, and a route emitted while none is
     * collecting is dropped.
     */
    private val routes = MutableSharedFlow<Route>()

    override suspend fun dispatch(route: Route) {
        routes.emit(route)
    }


    override fun observeRoute(): Flow<Route> = routes.asSharedFlow()

}
