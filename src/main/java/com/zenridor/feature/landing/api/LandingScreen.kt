/*
 * Shows the landing content backed by the RootViewModel from Koin; navigateRoutes connects that
 * view model to the given controller, and the content's actions go to its dispatch.
 */
package com.zenridor.feature.landing.api

import androidx.compose.runtime.Composable
import com.zenridor.common.utils.navigation.NavigationController
import com.zenridor.common.utils.navigation.navigateRoutes
import com.zenridor.common.utils.redux.ActionDispatcher
import org.koin.androidx.compose.koinViewModel
import app.viewmodel.RootViewModel
import landing.LandingScreen as LandingContent

@Composable
fun LandingScreen(navigationController: NavigationController) {
    val rootViewModel: RootViewModel = koinViewModel()
    rootViewModel.navigateRoutes(navigationController)
    LandingContent(ActionDispatcher(rootViewModel::dispatch))
}
