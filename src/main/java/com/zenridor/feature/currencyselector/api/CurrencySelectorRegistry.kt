/*
 * Registers the currency selector and composes it inline. Route params build the view model,
 * navigation and the picked result are wired to the controller, and the screen is an app bar, a
 * search field and the currency list. The search text lives here rather than in the view model
 * state. Every keystroke updates it and also sends SearchCurrencyAction, so the list filters as
 * the user types.
 */
package com.zenridor.feature.currencyselector.api

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.currency.CurrencySelectorScreen
import app.currencyselector.CurrencySelectorViewModel
import app.currencystore.SearchCurrencyAction
import com.zenridor.common.stylekit.R
import com.zenridor.common.stylekit.controls.Appbar
import com.zenridor.common.stylekit.controls.AppbarState
import com.zenridor.common.stylekit.controls.input.Input
import com.zenridor.common.stylekit.controls.input.InputGroup
import com.zenridor.common.stylekit.controls.input.TextInputCallbacks
import com.zenridor.common.stylekit.controls.input.TextInputState
import com.zenridor.common.utils.navigation.NavigationController
import com.zenridor.common.utils.navigation.NavigationRegistry
import com.zenridor.common.utils.navigation.Route
import com.zenridor.common.utils.navigation.deliverResult
import com.zenridor.common.utils.navigation.navigateRoutes
import com.zenridor.common.utils.navigation.routeParams
import com.zenridor.common.utils.redux.NavigateBackAction
import com.zenridor.common.utils.redux.invoke
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The currency selector: the recent and all currencies with a search; the pick is delivered under
 * the params' source key.
 */
object CurrencySelectorRegistry : NavigationRegistry<CurrencySelectorScreenParams> {
    private const val ROUTE = "currencyselector/"

    override fun register(builder: NavGraphBuilder, controller: NavigationController) {
        builder.composable(ROUTE) {
            // The type argument tells routeParams what to read back under ROUTE.
            val params = routeParams<CurrencySelectorScreenParams>(ROUTE)
            val viewModel = koinViewModel<CurrencySelectorViewModel> { parametersOf(params) }
            viewModel.navigateRoutes(controller)
            // The whole source is handed to deliverResult as the delivery target, not a key taken
            // from it.
            viewModel.deliverResult(params.source)
            val state by viewModel.stateFlow.collectAsState()
            // rememberSaveable keeps the typed query across configuration changes and saved-state
            // restore; it starts empty.
            var searchText by rememberSaveable { mutableStateOf("") }
            Column(Modifier.fillMaxSize()) {
                Appbar(
                    AppbarState(
                        title = stringResource(R.string.currency_selector_title),
                        leftButton = AppbarState.Button.back { viewModel(NavigateBackAction) },
                    ),
                )
                // 16dp padding on each side, with the group filling the width inside it.
                InputGroup(Modifier.padding(horizontal = 16.dp).fillMaxWidth()) {
                    Input(
                        state = TextInputState(stringResource(R.string.search), searchText),
                        callbacks = TextInputCallbacks {
                            searchText = it
                            viewModel(SearchCurrencyAction(it))
                        },
                    )
                }
                // The list renders from stateFlow and sends its events back to the same view
                // model.
                CurrencySelectorScreen(state, viewModel)
            }
        }
    }

    /**
     * Packs the params so register can read them back through routeParams.
     */
    override fun route(params: CurrencySelectorScreenParams) = Route(ROUTE, params)
}
