/*
 * Declares the sharing store's actions: data-free steps as one enum, results and taps as objects
 * and a data class. Aliases and vals give the screen its own names for these same few actions.
 */
package sytatro.redux

import com.zenridor.common.utils.redux.Action

/**
 * Every action the sharing store takes.
 */
typealias SytaTroReduxAction = Action

typealias InvoiceLoaded = InvoiceLoadedAction

/**
 * Steps of sharing that carry no data.
 */
enum class SharingAction : Action {
    ShowVariants,
    EditEmail,
    SendEmail,
    DisableCancel,
    Close,
    ReportError,
    ClearError,
}

/**
 * The result of an e-mail send or a share: a failed one shows the error toast.
 */
data class ErrorAction(val success: Boolean) : Action

/**
 * The share button was tapped: the subscription is checked first.
 */
object SytaTroRequest : Action

/**
 * The subscription check ended without sharing: the user goes to the paywall.
 */
object DismissAction : Action

/**
 * Paywall is the very DismissAction object, not a separate action.
 */
typealias Paywall = DismissAction

/**
 * "More": the invoice's PDF is shared.
 */
object MoreClicked : Action

/**
 * "Messenger": the invoice's link is sent as a message.
 */
object MessengerClicked : Action

// The screen's names for the steps.
val ShareEmailClicked = SharingAction.EditEmail
val ShareEmailConfirmed = SharingAction.SendEmail
/**
 * HideAllSheets, ClosePressed and CancelSharing are all SharingAction.Close, so whatever handles
 * the action cannot tell which of them was dispatched.
 */
val HideAllSheets = SharingAction.Close
val ClosePressed = SharingAction.Close

/**
 * Cancelling a send within its window closes it before anything is sent.
 */
val CancelSharing = SharingAction.Close

typealias UpdateEmailInput = ChangeEmailSheetAction
