/*
 * Renders the invoice sharing UI from a SytaTroScreenState and turns every user gesture into a
 * redux action sent through an ActionDispatcher, never changing state itself. ShareScreenContent
 * reads the nullable sharing state, chooses which sheet is visible from its concrete type, and
 * picks one toast for the idle, sending or result states. The options sheet and the e-mail sheet
 * each dispatch their own actions, so the store decides the next state and the following
 * recomposition displays it. Callers supply only the current state and a dispatcher.
 */
package invoice.sharing.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.zenridor.common.stylekit.R
import com.zenridor.common.stylekit.controls.BottomSheet
import com.zenridor.common.stylekit.controls.BottomSheetItem
import com.zenridor.common.stylekit.controls.InputSheet
import com.zenridor.common.stylekit.controls.OverlayProgress
import com.zenridor.common.stylekit.controls.Toast
import com.zenridor.common.stylekit.controls.input.TextInputState
import com.zenridor.common.utils.redux.ActionDispatcher
import sytatro.redux.CancelSharing
import sytatro.redux.ClosePressed
import sytatro.redux.EmailEditing
import sytatro.redux.HideAllSheets
import sytatro.redux.IdleState
import sytatro.redux.MessengerClicked
import sytatro.redux.MoreClicked
import sytatro.redux.Sending
import sytatro.redux.ShareEmailClicked
import sytatro.redux.ShareEmailConfirmed
import sytatro.redux.SharingResult
import sytatro.redux.ShareVariantsSelection
import sytatro.redux.UpdateEmailInput
import kotlinx.collections.immutable.toImmutableList

/**
 * Holds no fields, so every composable here draws only from its parameters.
 */
object SytaTroScreen {
    // Bottom sheet for entering the recipient's e-mail address.
    @Composable
    private fun showEmailInputSheet(
        isVisible: Boolean,
        isEnabled: Boolean,
        email: String,
        dispatcher: ActionDispatcher
    ) {
        // Each edit is dispatched as UpdateEmailInput rather than kept locally, so the displayed
        // text is whatever the store returns in editedEmail. Done sends ShareEmailConfirmed, close
        // sends HideAllSheets, and the Done button is enabled only when isEnabled is true.
        InputSheet(
            isVisible = isVisible,
            state = TextInputState(
                label = stringResource(
                    id = R.string.invoice_details_clients_email
                ),
                text = email
            ),
            onValueChange = { dispatcher.dispatch(UpdateEmailInput(it)) },
            onDoneClicked = { dispatcher.dispatch(ShareEmailConfirmed) },
            onCloseClicked = { dispatcher.dispatch(HideAllSheets) },
            doneButtonEnabled = isEnabled,
            options = KeyboardOptions(
                keyboardType = KeyboardType.Email
            )
        )
    }

    /**
     * Shows the share options sheet, the e-mail input sheet and a toast for the current
     * sharing state, plus a progress overlay while the subscription is being checked.
     */
    @Composable
    fun ShareScreenContent(
        state: SytaTroScreenState,
        dispatch: ActionDispatcher
    ) {
        // Read once into a local val so the type checks below can smart-cast it to EmailEditing,
        // Sending or SharingResult and read their fields.
        val sharingState = state.sharingState
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // Both sheets are always composed and only their visibility flag changes, following
            // the state's concrete type.
            ShareOptionsSheet(
                isVisible = sharingState is ShareVariantsSelection,
                dispatcher = dispatch
            )

            val isEmailSheetVisible = sharingState is EmailEditing
            // enabled is read only after the is-check succeeds. For any other state, including
            // null, the button is disabled and orEmpty passes empty text to the field.
            showEmailInputSheet(
                isVisible = isEmailSheetVisible,
                isEnabled = sharingState is EmailEditing && sharingState.enabled,
                email = (sharingState as? EmailEditing)?.editedEmail.orEmpty(),
                dispatcher = dispatch
            )

            // Picks at most one toast; null and the sheet states fall into else and show none.
            // Each toast sits at the bottom centre with 84 dp of bottom padding.
            when (sharingState) {
                is IdleState -> Box(modifier = Modifier.fillMaxSize()) {
                    Toast(
                        toastMessage = stringResource(R.string.invoice_details_toast_share_preparing),
                        modifier = Modifier.align(Alignment.BottomCenter).padding(
                            bottom = 84.dp
                        )
                    )
                }
                is Sending -> Box(modifier = Modifier.fillMaxSize()) {
                    // The Cancel label is passed only when mayBeCancelled is true, otherwise null
                    // is passed as the label. The action lambda always dispatches CancelSharing.
                    Toast(
                        toastMessage = stringResource(R.string.invoice_details_toast_share_sending),
                        toastActionLabel = if (sharingState.mayBeCancelled) {
                            stringResource(R.string.cancel)
                        } else {
                            null
                        },
                        modifier = Modifier.align(Alignment.BottomCenter).padding(
                            bottom = 84.dp
                        ),
                        toastAction = { dispatch.dispatch(CancelSharing) }
                    )
                }
                is SharingResult -> Box(modifier = Modifier.fillMaxSize()) {
                    // isSuccess chooses the message: true gives the sent text and false gives the
                    // error text. No action is attached to this toast.
                    Toast(
                        toastMessage = stringResource(
                            if (sharingState.isSuccess) {
                                R.string.invoice_details_toast_share_sent
                            } else {
                                R.string.invoice_details_toast_share_error
                            }
                        ),
                        modifier = Modifier.align(Alignment.BottomCenter).padding(
                            bottom = 84.dp
                        )
                    )
                }
                else -> {}
            }
        }
        // Depends only on isCheckingSubs, not on sharingState, so the overlay can appear with any
        // sharing state, including null. It is emitted after the Box rather than inside it.
        if (state.isCheckingSubs) {
            OverlayProgress(modifier = Modifier.fillMaxSize())
        }
    }

    /**
     * Items appear in a fixed order (mail, messenger, more), and each dispatches its own click
     * action. Dismissing the sheet dispatches ClosePressed. The list is converted to an immutable
     * list before it is handed to BottomSheet.
     */
    @Composable
    fun ShareOptionsSheet(isVisible: Boolean, dispatcher: ActionDispatcher) {
        BottomSheet(
            isVisible,
            listOf(
                BottomSheetItem(
                    icon = painterResource(R.drawable.ic_mail_24dp),
                    caption = stringResource(R.string.mail),
                    action = {
                        dispatcher.dispatch(ShareEmailClicked)
                    }
                ),
                BottomSheetItem(
                    icon = painterResource(R.drawable.ic_chat_24dp),
                    caption = stringResource(R.string.messenger),
                    action = {
                        dispatcher.dispatch(MessengerClicked)
                    }
                ),
                BottomSheetItem(
                    icon = painterResource(R.drawable.ic_share_24dp),
                    caption = stringResource(R.string.more),
                    action = {
                        dispatcher.dispatch(MoreClicked)
                    }
                ),
            ).toImmutableList(),
            { dispatcher.dispatch(ClosePressed) }
        )
    }
}
