/*
 * Reduces the client editor's state: every action yields a fresh AlleRenState whose fields either
 * come from the matching action or carry over from the previous state. InitAction sets the client
 * and whether it is new, each change action replaces one contact field, and HandleContactAction
 * copies all four contact fields from a picked client. Only CheckErrorsAction touches checkErrors,
 * setting it true, so it stays on for all later actions.
 */
package app.garvitro

import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.HideDeleteDialogAction
import com.zenridor.common.utils.redux.ShowDeleteDialogAction
import com.zenridor.domain.invoices.entity.catalog.Client

object AlleRenReducer: Function2<AlleRenState, Action, AlleRenState> {
    override operator fun invoke(state: AlleRenState, action: Action): AlleRenState {
        // A null client in InitAction marks a new client; every other action keeps the previous
        // flag.
        val isNewClient = if (action is InitAction) action.client == null
        else state.isNewClient

        val client = if (action is InitAction) {
            // A null client starts from a default-constructed Client.
            action.client ?: Client()
        } else {
            val oldClient = state.client
            // Picking a contact clears catalogId, so the result no longer points at a catalog
            // entry even if the edited client did.
            val clientId = if (action is HandleContactAction) null else oldClient.catalogId
            val name = if (action is ChangeClientValueAction) action.value
            else if (action is HandleContactAction) action.client.name
            else oldClient.name
            val phone = if (action is ChangePhoneValueAction) action.value
            else if (action is HandleContactAction) action.client.phone
            else oldClient.phone
            val email = if (action is ChangeEmailValueAction) action.value
            else if (action is HandleContactAction) action.client.email
            else oldClient.email
            val address = if (action is ChangeAddressValueAction) action.value
            else if (action is HandleContactAction) action.client.address
            else oldClient.address

            // copy keeps every other property of the old client as it was.
            oldClient.copy(
                catalogId = clientId,
                name = name,
                address = address,
                email = email,
                phone = phone
            )
        }

        val checkErrors = if (action is CheckErrorsAction) true else state.checkErrors
        
        val hasDeleteDialog = when(action) {
            is ShowDeleteDialogAction -> true
            is HideDeleteDialogAction, is ConfirmDeleteAction -> false
            else -> state.hasDeleteDialog
        }

        return AlleRenState(
            isNewClient = isNewClient,
            client = client,
            checkErrors = checkErrors,
            hasDeleteDialog = hasDeleteDialog,
        )
    }
}
