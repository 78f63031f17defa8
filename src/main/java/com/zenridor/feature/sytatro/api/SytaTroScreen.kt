/*
 * Entry composable for the invoice sharing screen. It gets an InvoiceSharingViewModel from Koin,
 * built with the params, and turns paywall results and share events into dispatched actions. It
 * renders the view model's state through ShareScreenContent. A toast error is shown and then
 * cleared with a reset action.
 */
package com.zenridor.feature.sytatro.api

import sytatro.redux.NavigationResultAction
import actions.ResetToastErrorMessage
import actions.UriReceivedFromShare
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import com.zenridor.common.utils.navigation.NavigationController
import com.zenridor.common.utils.navigation.collectResult
import com.zenridor.common.utils.navigation.navigateRoutes
import com.zenridor.common.utils.redux.invoke
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import presentation.InvoiceSharingViewModel
import invoice.sharing.ui.SytaTroScreen.ShareScreenContent

public const val REQUEST_KEY_PAYWALL: String = "invoice_sharing_paywall"

@Composable
public fun SytaTroScreen(
  params: SytaTroScreenParams,
  navigationController: NavigationController,
  shareEvents: Flow<Unit>,
) {
  val viewModel = koinViewModel<InvoiceSharingViewModel> { parametersOf(params) }

  viewModel.navigateRoutes(navigationController)

  // Results posted under REQUEST_KEY_PAYWALL are wrapped in NavigationResultAction before
  // dispatch.
  collectResult(REQUEST_KEY_PAYWALL) { viewModel.dispatch(NavigationResultAction(it)) }

  val scope = rememberCoroutineScope()
  // The Unit key starts this once per composition. The collection runs in the remembered scope and
  // stops when the screen leaves composition.
  LaunchedEffect(Unit) {
    shareEvents
      .onEach { _ ->
        viewModel.dispatch(UriReceivedFromShare)
      }
      .launchIn(scope)
  }

  val state by viewModel.state.collectAsState()

  val context = LocalContext.current
  // Keyed on the message, so the effect reruns when it changes. Resetting it to null lets the same
  // text show again later.
  LaunchedEffect(state.toastErrorMessage) {
    val message = state.toastErrorMessage
    if (message != null) {
      Toast.makeText(context, message, Toast.LENGTH_LONG).show()
      viewModel.dispatch(ResetToastErrorMessage)
    }
  }

  ShareScreenContent(state, viewModel::dispatch)
}
