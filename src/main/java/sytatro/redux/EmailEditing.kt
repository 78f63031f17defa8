/*
 * Sharing step while editing the email; enabled holds the reducer's validation result.
 */
package sytatro.redux

import kotlinx.parcelize.Parcelize

@Parcelize
internal data class EmailEditing(
    val editedEmail: String,
    val enabled: Boolean
) : SharingState()
