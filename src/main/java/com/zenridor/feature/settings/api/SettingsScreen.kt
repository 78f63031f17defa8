/*
 * Obtains the screen's view model from Koin, collects its state, connects its navigation events to
 * the controller, then renders the state-and-dispatcher overload.
 */
package com.zenridor.feature.settings.api

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.zenridor.common.utils.navigation.NavigationController
import com.zenridor.common.utils.navigation.navigateRoutes
import com.zenridor.common.utils.redux.ActionDispatcher
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import viewmodel.ClientsFeature

@Composable
fun SettingsScreen(
    params: SettingsScreenParams,
    navigationController: NavigationController,
) {
    // A lambda, so Koin builds the parameters only when it creates the view model.
    val vmParams = {
        parametersOf(params)
    }
    val feature = koinViewModel<ClientsFeature>(key = null, parameters = vmParams)

    // Delegation makes each new state value trigger recomposition.
    val screenState by feature.state.collectAsState()
    feature.navigateRoutes(navigationController)
    // The fully qualified name picks the overload taking state and dispatcher rather than this
    // function.
    com.zenridor.feature.settings.api.SettingsScreen(
        screenState = screenState,
        dispatcher = ActionDispatcher(feature::dispatch)
    )
}
