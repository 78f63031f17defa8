/*
 * Final sharing step recording success, taken from ErrorAction's success flag.
 */
package sytatro.redux

import kotlinx.parcelize.Parcelize

@Parcelize
internal data class SharingResult(val isSuccess: Boolean) : SharingState()
