/*
 * Singleton sharing step that SharingReducer enters on SharingAction.ShowVariants.
 */
package sytatro.redux

import kotlinx.parcelize.Parcelize

@Parcelize
internal data object ShareVariantsSelection : SharingState()
