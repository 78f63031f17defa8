/*
 * Action that carries a NavigationResult.
 */
package app.invoice.editor

import com.zenridor.common.utils.navigation.NavigationResult
import com.zenridor.common.utils.redux.Action

class NavigationResultAction(val result: NavigationResult) : Action
