/*
 * Registers the web view screen in the navigation graph under one fixed route and builds routes
 * that carry WebViewScreenParams.
 */
package com.zenridor.feature.webview.api

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.zenridor.common.utils.navigation.NavigationController
import com.zenridor.common.utils.navigation.NavigationRegistry
import com.zenridor.common.utils.navigation.Route
import com.zenridor.common.utils.navigation.routeParams

object WebViewRegistry : NavigationRegistry<WebViewScreenParams> {
    private const val ROUTE = "webview/"
    override fun register(builder: NavGraphBuilder, controller: NavigationController) {
        // ROUTE serves as both the graph destination and the key passed to routeParams, so the two
        // must match.
        builder.composable(ROUTE) { WebViewScreen(routeParams(ROUTE), controller) }
    }

    override fun route(params: WebViewScreenParams) = Route(ROUTE, params)
}
