/*
 * Registers the invoice preview screen. Its params are packed into the route and read back for a
 * Koin view model that drives PreviewScreen. Share taps go into a remembered flow. Only when the
 * preview was opened from the details screen is the sharing screen drawn over it, collecting that
 * flow for the invoice's id.
 */
package com.zenridor.feature.preview.api

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.invoice.preview.PreviewViewModel
import com.zenridor.common.utils.navigation.NavigationController
import com.zenridor.common.utils.navigation.NavigationRegistry
import com.zenridor.common.utils.navigation.Route
import com.zenridor.common.utils.navigation.navigateRoutes
import com.zenridor.common.utils.navigation.routeParams
import com.zenridor.feature.preview.api.dependencies.PreviewNavPort
import kotlinx.coroutines.flow.MutableSharedFlow
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import preview.PreviewScreen

object PreviewRegistry : NavigationRegistry<PreviewScreenParams> {

    // Registration and route() must share ROUTE, or the screen never resolves.
    private const val ROUTE = "preview/"

    override fun register(builder: NavGraphBuilder, controller: NavigationController) {
        builder.composable(ROUTE) {
            val params = routeParams<PreviewScreenParams>(ROUTE)
            val viewModel = koinViewModel<PreviewViewModel> { parametersOf(params) }
            viewModel.navigateRoutes(controller)

            val state by viewModel.uiState.collectAsState()
            // The share button of a saved invoice opens its sharing over the preview.
            val shareEvents = remember { MutableSharedFlow<Unit>(extraBufferCapacity = 1) }
            // Box stacks its children, so the sharing screen, drawn second, lies above the
            // preview.
            Box {
                PreviewScreen(state, viewModel) { shareEvents.tryEmit(Unit) }
                // For EDIT or CREATE nothing collects the flow, so share taps emitted above are
                // lost.
                if (params.source == PreviewScreenParams.Source.DETAILS) {
                    koinInject<PreviewNavPort>().sharingScreen(params.invoice.id, controller, shareEvents)
                }
            }
        }
    }

    override fun route(params: PreviewScreenParams) = Route(ROUTE, params)
}
