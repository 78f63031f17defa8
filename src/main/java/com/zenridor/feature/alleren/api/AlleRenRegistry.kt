/*
 * Wires the AlleRen screen into navigation. The registry maps ROUTE to AlleRenScreen, which builds
 * its view model from the route params and forwards route requests to the controller. In selection
 * mode it also passes the result back to the caller. The screen links the view model to the
 * device's contact picker in both directions and shows the delete confirmation taken from the view
 * state.
 */
package com.zenridor.feature.alleren.api

import android.app.Activity
import android.content.Intent
import android.provider.ContactsContract
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import alleren.AlleRenViewModel
import app.alleren.AlleRenScreen
import app.garvitro.ConfirmDeleteAction
import app.garvitro.GetContactAction
import com.zenridor.common.stylekit.controls.AlertDialog
import com.zenridor.common.stylekit.controls.input.collectInputFocusRequester
import com.zenridor.common.utils.navigation.NavigationController
import com.zenridor.common.utils.navigation.NavigationRegistry
import com.zenridor.common.utils.navigation.Route
import com.zenridor.common.utils.navigation.deliverResult
import com.zenridor.common.utils.navigation.navigateRoutes
import com.zenridor.common.utils.navigation.routeParams
import com.zenridor.common.utils.redux.HideDeleteDialogAction
import com.zenridor.common.utils.redux.invoke
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The client editor; registration, params and routes share ROUTE.
 */
object AlleRenRegistry : NavigationRegistry<AlleRenScreenParams> {
    private const val ROUTE = "alleren/"

    override fun register(builder: NavGraphBuilder, controller: NavigationController) {
        // The params come back out through routeParams under the same ROUTE that route() packs
        // them with.
        builder.composable(ROUTE) { AlleRenScreen(params = routeParams(ROUTE), navigationController = controller) }
    }

    /**
     * Packs the params into the route so register can read them back.
     */
    override fun route(params: AlleRenScreenParams) = Route(ROUTE, params)
}

@Composable
fun AlleRenScreen(params: AlleRenScreenParams, navigationController: NavigationController) {
    // parametersOf hands these params to the view model's Koin definition, so each editor gets its
    // own client and source.
    val viewModel: AlleRenViewModel = koinViewModel(parameters = { parametersOf(params) })

    // Routes the view model asks for go to the controller. A result is delivered only when the
    // editor was opened for selection, under the caller's key. A Catalog source delivers nothing.
    viewModel.navigateRoutes(navigationController)
    (params.source as? AlleRenScreenParams.Source.Selection)?.let { viewModel.deliverResult(it.resultKey) }

    // The device's picker of phone numbers; the picked row goes to the store to be read.
    val contactPicker = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val uri = result.data?.data
        // A cancelled picker, or one that returns no row URI, dispatches nothing.
        if (result.resultCode == Activity.RESULT_OK && uri != null) {
            viewModel(GetContactAction(uri))
        }
    }
    // Keyed on the view model, so the collection survives recomposition and restarts only for a
    // new view model instance. Each contact request then launches the picker once.
    LaunchedEffect(viewModel) {
        viewModel.observeContactRequests().collect {
            // ACTION_PICK on the phone content URI lists phone-number rows, so the returned URI
            // points at one phone entry rather than a whole contact.
            contactPicker.launch(Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI))
        }
    }

    val state by viewModel.viewState.collectAsState()
    val focusRequester = viewModel.collectInputFocusRequester()

    // Every user event from the screen goes through dispatch back into this same view model.
    AlleRenScreen(state = state, dispatch = viewModel, focusRequester = focusRequester)

    // The delete dialog is shown only while deleteDialogState is non-null.
    state.deleteDialogState?.let { dialogState ->
        AlertDialog(
            state = dialogState,
            onDismiss = { viewModel(HideDeleteDialogAction) },
            onConfirm = { viewModel(ConfirmDeleteAction) },
        )
    }
}
