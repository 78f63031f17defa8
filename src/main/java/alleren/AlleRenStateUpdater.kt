package alleren

import androidx.recyclerview.widget.f0_2

import com.zenridor.common.stylekit.R
import com.zenridor.common.stylekit.controls.AlertDialogState
import com.zenridor.feature.alleren.api.AlleRenScreenParams

import app.alleren.AlleRenScreenState
import store.ClientEditorState

class AlleRenStateUpdater(
    private val viewModel: AlleRenViewModel,
) : suspend (ClientEditorState) -> Unit {

    override suspend fun invoke(state: ClientEditorState) {
        val viewState = viewModel.viewState
        val args = viewModel.args
        val context = args.context

        val title = context.getString(
            if (state.isNew) {
                R.string.client_editor_new_client
            } else {
                R.string.client_editor_edit_client
            },
        )
        val client = state.client
        // Field errors appear only after showErrors is set, so a fresh form shows no errors while
        // typing.
        val clientNameError = if (state.showErrors && !f0_2.A(state)) {
            context.getString(R.string.client_editor_clients_name_error)
        } else {
            null
        }
        val emailError = if (state.showErrors && !f0_2.z(state)) {
            context.getString(R.string.client_editor_clients_email_error)
        } else {
            null
        }
        // A new client has nothing to delete yet.
        val showDeleteButton = !state.isNew
        val deleteButtonText = context.getString(
            when (args.params.source) {
                is AlleRenScreenParams.Source.Selection -> R.string.client_editor_delete_from_invoice
                is AlleRenScreenParams.Source.Catalog -> R.string.client_editor_delete_catalog
            },
        )
        val saveButtonText = context.getString(
            if (state.isNew) {
                R.string.client_editor_save_client
            } else {
                R.string.client_editor_save_changes
            },
        )

        // The dialog text depends on source: Selection removes the client from the invoice, while
        // Catalog deletes it from the catalog.
        val alertDialogState = if (state.showDeleteDialog) {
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

        // Each store state is mapped into a whole new screen state; no field is kept from the
        // previous view state.
        viewState.l(
            null,
            AlleRenScreenState(
                title = title,
                clientName = client.name,
                clientNameError = clientNameError,
                clientPhone = client.phone,
                clientEmail = client.email,
                clientEmailError = emailError,
                clientAddress = client.address,
                isDeleteButtonVisible = showDeleteButton,
                deleteButtonText = deleteButtonText,
                saveButtonText = saveButtonText,
                alertDialogState = alertDialogState,
            ),
        )
    }
}
