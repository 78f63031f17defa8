/*
 * Hosts the subscription plans screen: it builds a view model from the params, hooks it to
 * navigation and optional result delivery, and renders its state. Plan selections become purchases
 * bound to the host activity.
 */
package com.zenridor.feature.subscriptionplans.api

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.events.paywallShown
import com.zenridor.common.utils.getActivity
import com.zenridor.common.utils.navigation.NavigationController
import com.zenridor.common.utils.navigation.deliverResult
import com.zenridor.common.utils.navigation.navigateRoutes
import com.zenridor.domain.common.PurchaseSource
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import subscriptionplans.SubscriptionPlansViewModel

@Composable
fun SubscriptionPlansScreen(
    params: SubscriptionPlansScreenParams,
    navigationController: NavigationController,
) {
    val viewModel: SubscriptionPlansViewModel =
        koinViewModel<SubscriptionPlansViewModel> {
            // The params become a Koin parameter, so the view model is constructed from this
            // screen's arguments.
            parametersOf(params)
        }

    viewModel.navigateRoutes(navigationController)
    // A null result key skips result delivery.
    params.resultKey?.let {
        viewModel.deliverResult(it)
    }

    // Recomposes whenever the view model's state flow emits.
    val state by viewModel.state.collectAsState()
    val context = LocalContext.current
    ui.subscriptionplans
        .SubscriptionPlansScreen(
            state = state,
            dispatch = viewModel,
        ) { plan ->
            // Purchasing needs a host activity; without one the selection is ignored
            context.getActivity()?.let { activity ->
                viewModel.purchase(activity, plan)
            }
        }

    // Keyed on Unit, so the event fires once per entry into composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        // A null or any other source logs nothing.
        if (params.source == PurchaseSource.SettingsScreen) {
            GeneratedAnalytics.paywallShown(
                source = params.source.rawValue,
                paywallType = "main",
            )
        }
    }
}
