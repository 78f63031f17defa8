/*
 * Turns each AlleRenState into an AlleRenScreenState and publishes it through the view model's
 * viewState flow. The title and save label depend on whether the client is new, while the delete
 * label and dialog text depend on whether the screen came from Selection or Catalog. The name and
 * email errors come from the state's own validity checks. Every call rebuilds the whole screen
 * state, so nothing carries over from an earlier emission.
 */
package alleren

import com.zenridor.common.stylekit.R
import com.zenridor.common.stylekit.controls.AlertDialogState
import com.zenridor.feature.alleren.api.AlleRenScreenParams

import app.alleren.AlleRenScreenState
import app.garvitro.AlleRenState
import app.garvitro.isEmailValid
import app.garvitro.isNameValid

/**
 * The view model collects the store's state flow with this object, so it runs once for each
 * emitted state.
 */
class AlleRenStateUpdater(
    private val viewModel: AlleRenViewModel,
) : suspend (AlleRenState) -> Unit {

    override suspend fun invoke(state: AlleRenState) {
        val viewState = viewModel.viewState
        val args = viewModel.args
        // Every string below is resolved through this context.
        val context = args.context

        val title = context.getString(
            if (state.isNewClient) {
                R.string.client_editor_new_client
            } else {
                R.string.client_editor_edit_client
            },
        )
        val client = state.client
        // Field errors appear only after checkErrors is set, so a fresh form shows no errors while
        // typing. They are the checks the save makes.
        val clientNameError = if (state.checkErrors && !state.isNameValid()) {
            context.getString(R.string.client_editor_clients_name_error)
        } else {
            null
        }
        val emailError = if (state.checkErrors && !state.isEmailValid()) {
            context.getString(R.string.client_editor_clients_email_error)
        } else {
            null
        }
        // An unsaved client has nothing to delete, so the button is shown only when editing.
        val showDeleteButton = !state.isNewClient
        // The label is resolved even when the button is hidden. This when has no else branch, so
        // any new Source subtype must be handled here before the code compiles.
        val deleteButtonText = context.getString(
            when (args.params.source) {
                is AlleRenScreenParams.Source.Selection -> R.string.client_editor_delete_from_invoice
                is AlleRenScreenParams.Source.Catalog -> R.string.client_editor_delete_catalog
            },
        )
        val saveButtonText = context.getString(
            if (state.isNewClient) {
                R.string.client_editor_save_client
            } else {
                R.string.client_editor_save_changes
            },
        )

        // The dialog wording matches the delete button for the same source, and null keeps the
        // dialog hidden.
        val alertDialogState = if (state.hasDeleteDialog) {
            when (args.params.source) {
                is AlleRenScreenParams.Source.Selection -> AlertDialogState.deleteAlert(
                    context = context,
                    title = context.getString(R.string.client_editor_delete_from_invoice_title),
                    message = context.getString(R.string.client_editor_delete_from_invoice_message),
                )

                is AlleRenScreenParams.Source.Catalog -> AlertDialogState.deleteAlert(
                    context = context,
                    title = context.getString(R.string.client_editor_delete_catalog_title),
                    message = context.getString(R.string.client_editor_delete_catalog_message),
                )
            }
        } else {
            null
        }

        // The whole state is set in one assignment, so observers never see a mix of old and new
        // fields.
        viewState.value = AlleRenScreenState(
            title = title,
            client = client.name,
            clientError = clientNameError,
            phone = client.phone,
            email = client.email,
            emailError = emailError,
            address = client.address,
            hasDeleteButton = showDeleteButton,
            deleteButtonText = deleteButtonText,
            saveButtonText = saveButtonText,
            deleteDialogState = alertDialogState,
        )
    }
}
