/*
 * Action carrying the email text typed into the sheet; SharingReducer revalidates it on every
 * change.
 */
package sytatro.redux

import com.zenridor.common.utils.redux.Action

data class ChangeEmailSheetAction(
    val email: String,
): Action
