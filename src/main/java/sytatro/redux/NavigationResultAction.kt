/*
 * Action wrapping a NavigationResult; SharingReducer leaves all of the state unchanged for it.
 */
package sytatro.redux

import com.zenridor.common.utils.navigation.NavigationResult
import com.zenridor.common.utils.redux.Action

class NavigationResultAction(val result: NavigationResult): Action
