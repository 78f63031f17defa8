/*
 * On a back action, dispatches Route.back first, then dispatches the screen's routeAfter too when
 * one is set.
 */
package app.subscriptionplans.epic

import com.zenridor.common.utils.navigation.Route
import com.zenridor.common.utils.redux.NavigateBackAction

internal class NavigateBackHandler(
	private val epic: SubscriptionPlansEpic,
) {

	suspend fun handle( action: NavigateBackAction ) {
		epic.navDispatcher.dispatch(Route.back)

		epic.params.routeAfter
			?.let {
				epic.navDispatcher.dispatch(it)
			}
	}
}
