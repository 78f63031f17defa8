/*
 * Hosts the onboarding screen: it gets a view model built with the params, wires navigation and
 * back handling to it, and renders content from its state.
 */
package com.zenridor.feature.onboarding.api

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

import com.zenridor.common.stylekit.controls.input.collectInputFocusRequester
import com.zenridor.common.utils.navigation.NavigationController
import com.zenridor.common.utils.navigation.navigateRoutes
import com.zenridor.common.utils.redux.NavigateBackAction

import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

import app.onboarding.Content as OnboardingContent
import viewmodel.OnboardingViewModel

@Composable
fun OnboardingScreen(
    navigationController: NavigationController,
    params: OnboardingParams
) {
    val viewModel = koinViewModel<OnboardingViewModel>(parameters = { parametersOf(params) })

    viewModel.navigateRoutes(navigationController)
    // Replaces the default system back behaviour with an action, so the view model decides what
    // back does.
    BackHandler {
        viewModel.dispatch(NavigateBackAction)
    }

    val state = viewModel.state.collectAsState().value
    val focusRequester = viewModel.collectInputFocusRequester()
    // The view model itself is passed as dispatch, so content actions go straight to it.
    OnboardingContent(
        state = state,
        focusRequester = focusRequester,
        dispatch = viewModel
    )
}
