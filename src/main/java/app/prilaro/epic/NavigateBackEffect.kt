/*
 * Dispatches Route.back through the editor epic's dispatcher for each NavigateBackAction that
 * PrilaRoEpic forwards.
 */
package app.prilaro.epic

import com.zenridor.common.utils.navigation.Route
import com.zenridor.common.utils.redux.NavigateBackAction

class NavigateBackEffect(
    private val epic: PrilaRoEpic,
) {
    suspend operator fun invoke(action: NavigateBackAction) {
        epic.navDispatcher.dispatch(Route.back)
    }
}
