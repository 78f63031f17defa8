/*
 * Registers the paywall screen. Its params travel packed into the route and are read back with
 * routeParams, then given to a Koin view model. The view model's navigation goes to the
 * controller, and its result is delivered under closeReference when one exists. A purchase tap
 * passes the host activity to launchPurchaseFlow.
 */
package com.zenridor.feature.paywall.api

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.paywall.PaywallScreen
import com.zenridor.common.utils.getActivity
import com.zenridor.common.utils.navigation.NavigationController
import com.zenridor.common.utils.navigation.NavigationRegistry
import com.zenridor.common.utils.navigation.Route
import com.zenridor.common.utils.navigation.deliverResult
import com.zenridor.common.utils.navigation.navigateRoutes
import com.zenridor.common.utils.navigation.routeParams
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import paywall.PaywallViewModel

/**
 * Keyed by PaywallScreenParams, so each caller picks the result key, the purchase source and the
 * route to open afterwards.
 */
object PaywallRegistry : NavigationRegistry<PaywallScreenParams> {

    // Registration and route() must share ROUTE, or the screen never resolves.
    private const val ROUTE = "paywall/"

    override fun register(builder: NavGraphBuilder, controller: NavigationController) {
        builder.composable(ROUTE) {
            // The pattern has no path arguments, so everything comes from the params that
            // Route(ROUTE, params) packed in.
            val params = routeParams<PaywallScreenParams>(ROUTE)
            val viewModel = koinViewModel<PaywallViewModel> { parametersOf(params) }

            viewModel.navigateRoutes(controller)
            // The result reaches the caller only when it gave a key to deliver it under.
            params.closeReference?.let { viewModel.deliverResult(it) }

            val state by viewModel.state.collectAsState()
            val context = LocalContext.current
            PaywallScreen(state, viewModel) {
                // Purchasing needs a host activity; without one the tap is ignored.
                context.getActivity()?.let(viewModel::launchPurchaseFlow)
            }
        }
    }

    override fun route(params: PaywallScreenParams) = Route(ROUTE, params)
}
