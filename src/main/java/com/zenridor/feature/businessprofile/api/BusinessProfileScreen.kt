/*
 * Binds the business profile view model to Compose. State flows in through collectAsState, user
 * events go back as actions through invoke, and navigation requests go to the controller. The
 * image picker is linked in both directions: the view model emits a request, the screen launches
 * the system content picker, and the chosen URI returns as ImageReceived.
 */
package com.zenridor.feature.businessprofile.api

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.businessprofile.ui.ProfileFormContent
import app.businessprofile.viewmodel.BusinessProfileViewModel
import app.businessprofile2.DownloadPackAction
import app.businessprofile2.ImageReceived
import com.zenridor.common.stylekit.R
import com.zenridor.common.stylekit.controls.Appbar
import com.zenridor.common.stylekit.controls.AppbarState
import com.zenridor.common.utils.navigation.NavigationController
import com.zenridor.common.utils.navigation.navigateRoutes
import com.zenridor.common.utils.redux.NavigateBackAction
import com.zenridor.common.utils.redux.invoke
import org.koin.androidx.compose.koinViewModel

/**
 * The business profile: the form under an app bar whose check button saves it while there are
 * changes. The image picker opens when the view model asks for it, and a picked image becomes
 * the logo.
 */
@Composable
fun BusinessProfileScreen(navigationController: NavigationController) {
    val viewModel = koinViewModel<BusinessProfileViewModel>()
    // Forwards the view model's route requests, such as going back, to the controller.
    viewModel.navigateRoutes(navigationController)
    val state by viewModel.state.collectAsState()

    // GetContent yields null when the user leaves without choosing, and then nothing is
    // dispatched.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { viewModel(ImageReceived(it)) }
    }
    // Keyed on the view model, so the collection survives recomposition and restarts only with a
    // new view model.
    LaunchedEffect(viewModel) {
        // Each request opens the picker filtered to IMAGE_TYPES.
        viewModel.pickImageRequests.collect { picker.launch(IMAGE_TYPES) }
    }

    Column(modifier = Modifier.fillMaxSize()) {
        Appbar(
            AppbarState(
                title = stringResource(R.string.business_profile_title),
                leftButton = AppbarState.Button.back { viewModel(NavigateBackAction) },
                rightButton = if (state.hasChanges) {
                    // The save button exists only while hasChanges is true. It dispatches
                    // DownloadPackAction.
                    AppbarState.Button(
                        icon = painterResource(R.drawable.ic_done_24dp),
                        contentDescription = stringResource(R.string.save_changes),
                        onClick = { viewModel(DownloadPackAction) },
                    )
                } else {
                    // With no changes the app bar shows no right button at all.
                    null
                },
            ),
        )
        // The form receives the whole state and uses the view model as its dispatcher.
        ProfileFormContent(state, viewModel)
    }
}

/**
 * MIME wildcard that matches every image subtype.
 */
private const val IMAGE_TYPES = "image/*"
