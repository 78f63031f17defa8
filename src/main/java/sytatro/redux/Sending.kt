/*
 * Sharing step while sending to emailToSend; mayBeCancelled drops after DisableCancel.
 */
package sytatro.redux

import kotlinx.parcelize.Parcelize

@Parcelize
internal data class Sending(
    val emailToSend: String,
    val mayBeCancelled: Boolean
) : SharingState()
