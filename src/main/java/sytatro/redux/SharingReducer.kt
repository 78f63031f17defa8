/*
 * Reduces each action to a new SytaTroState in two passes. The first stores the invoice or moves
 * the sharing step from variant selection through email editing and sending to a result, idle or
 * closed. The second recomputes the two flags for every action.
 */
package sytatro.redux

import com.zenridor.common.utils.isValidEmail
import com.zenridor.common.utils.redux.Action

internal class SharingReducer: (SytaTroState, Action) -> SytaTroState {

    companion object {
        val instance = SharingReducer()
    }

    override operator fun invoke(state: SytaTroState, action: Action): SytaTroState {
        return when {
            action is InvoiceLoadedAction -> state.copy(invoice = action.invoice)
            action == SharingAction.ShowVariants -> state.copy(
                sharingState = ShareVariantsSelection
            )

            action == SharingAction.EditEmail -> run {
                val email = state.invoice?.client?.email ?: ""
                state.copy(
                    sharingState = EmailEditing(
                        editedEmail = email,
                        enabled = email.isValidEmail()
                    )
                )
            }

            action is ChangeEmailSheetAction -> state.copy(
                sharingState = EmailEditing(
                    editedEmail = action.email,
                    enabled = action.email.isValidEmail()
                )
            )

            // SendEmail is only valid from EmailEditing: the cast throws for any other step, null
            // included. Sending always starts cancellable.
            action == SharingAction.SendEmail -> state.copy(
                sharingState = Sending(
                    emailToSend = (state.sharingState as EmailEditing).editedEmail,
                    mayBeCancelled = true
                )
            )

            // Requires a Sending step; keeps its address and only turns cancellation off.
            action == SharingAction.DisableCancel -> state.copy(
                sharingState = Sending(
                    emailToSend = (state.sharingState as Sending).emailToSend,
                    mayBeCancelled = false
                )
            )

            action == MoreClicked || action == MessengerClicked -> state.copy(
                sharingState = IdleState
            )

            action is ErrorAction -> state.copy(
                sharingState = SharingResult(action.success)
            )

            action == SharingAction.Close -> state.copy(sharingState = null)
            else -> state
        }.run {
            // The flags are applied after every action. isCheckingSubs turns on for SytaTroRequest
            // and off for DismissAction, ShowVariants or ReportError; otherwise it keeps its
            // value. hasUnknownLoadingError is sticky because && binds tighter than ||:
            // ReportError sets it, and ClearError clears it (false || (false && true) = false).
            // Any other action keeps it.
            copy(
                isCheckingSubs = when  {
                    action == SytaTroRequest -> true
                    action == DismissAction
                            || action == SharingAction.ShowVariants
                            || action == SharingAction.ReportError  -> false
                    else -> state.isCheckingSubs
                },
                hasUnknownLoadingError = action == SharingAction.ReportError ||
                        action != SharingAction.ClearError && state.hasUnknownLoadingError
            )
        }
    }
}
