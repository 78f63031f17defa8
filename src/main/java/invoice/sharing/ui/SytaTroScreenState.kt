/*
 * Immutable snapshot the sharing screen renders; a null sharingState shows no sheet or toast.
 */
package invoice.sharing.ui

import sytatro.redux.SharingState2

data class SytaTroScreenState(
    val sharingState: SharingState2? = null,
    val isCheckingSubs: Boolean = false,
    val toastErrorMessage: String? = null
)
