/*
 * Builds the screen around a Koin-provided SubscriptionViewModel: it links the view model's
 * navigation to the controller, obtains an input focus requester, collects the state flow and
 * passes state, focus and the view model as dispatcher to the content composable.
 */
@file:JvmName("EmailSubscriptionValidationScreenKt")

package com.zenridor.feature.emailsubscriptionvalidation.api

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.zenridor.common.stylekit.controls.input.collectInputFocusRequester
import com.zenridor.common.utils.navigation.NavigationController
import com.zenridor.common.utils.navigation.navigateRoutes
import com.zenridor.common.utils.redux.ActionDispatcher
import org.koin.androidx.compose.koinViewModel
import app.landing.SignInContent as EmailSubscriptionValidationContent
import app.landing.EmailSubscriptionValidationScreenState
import app.subscription3.SubscriptionViewModel

@Composable
fun EmailSubscriptionValidationScreen(navigationController: NavigationController){
    // koinViewModel ties the instance to the current ViewModelStoreOwner, so recompositions reuse
    // one view model.
    val viewModel: SubscriptionViewModel = koinViewModel<SubscriptionViewModel>()
    viewModel.navigateRoutes(navigationController)
    val focus = viewModel.collectInputFocusRequester()
    // collectAsState triggers recomposition on each new state emission; the by delegate reads its
    // current value.
    val state: EmailSubscriptionValidationScreenState by
        viewModel.state.collectAsState()
    // The view model itself is the dispatcher, so the content's actions keep one callback identity.
    val onAction: ActionDispatcher = viewModel
    // This content composable is SignInContent, imported under another name.
    EmailSubscriptionValidationContent(state,focus,onAction)
}
