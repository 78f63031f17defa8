/*
 * Obtains a WebViewViewModel from Koin with the screen params and links it to the navigation
 * controller. It then renders the model's state with SettingsContent, sending user actions to
 * dispatch.
 */
package com.zenridor.feature.webview.api

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.zenridor.common.utils.navigation.NavigationController
import com.zenridor.common.utils.navigation.navigateRoutes
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import ui.SettingsContent
import webview.presenter.WebViewViewModel

@Composable
fun WebViewScreen(
    params: WebViewScreenParams,
    navigationController: NavigationController
) {
    val feature = koinViewModel<WebViewViewModel> { parametersOf(params) }
    feature.navigateRoutes(navigationController)
    // Collecting the state flow here recomposes the screen whenever a new state arrives.
    val state = feature.state.collectAsState().value
    SettingsContent(
        state = state,
        onDispatch = feature::dispatch,
    )
}
