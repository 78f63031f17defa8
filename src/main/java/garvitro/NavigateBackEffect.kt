/*
 * Dispatches Route.back for every NavigateBackAction; the action's contents are not read.
 */
package garvitro

import com.zenridor.common.utils.navigation.Route
import com.zenridor.common.utils.redux.NavigateBackAction

class NavigateBackEffect(private val owner: AlleRenEpic) : suspend (NavigateBackAction) -> Unit {
    override suspend fun invoke(value: NavigateBackAction) {
        owner.navDispatcher.dispatch(Route.back)
    }
}
