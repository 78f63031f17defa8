package actions

import sytatro.redux.SharingAction
import sytatro.redux.SytaTroRequest

/**
 * The host's share button was tapped.
 */
val UriReceivedFromShare = SytaTroRequest

/**
 * The error toast was shown.
 */
val ResetToastErrorMessage = SharingAction.ClearError
