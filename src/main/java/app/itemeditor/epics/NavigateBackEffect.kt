/*
 * Answers a NavigateBackAction by dispatching Route.back through the epic's navigation dispatcher,
 * ignoring the action's contents.
 */
package app.itemeditor.epics

import com.zenridor.common.utils.navigation.Route
import com.zenridor.common.utils.redux.NavigateBackAction

internal class NavigateBackEffect(private val epic: ItemEditorEpic) {
    suspend operator fun invoke(action: NavigateBackAction) {
        epic.navDispatcher.dispatch(Route.back)
    }
}
