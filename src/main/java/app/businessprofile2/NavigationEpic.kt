/*
 * Turns each NavigateBackAction into a dispatch of Route.back. The dispatch runs as a side effect
 * in onEach, ahead of skipAll.
 */
package app.businessprofile2

import com.zenridor.common.utils.coroutines.skipAll
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.navigation.Route
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Epic
import com.zenridor.common.utils.redux.NavigateBackAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach

class NavigationEpic(private val nav: NavigationDispatcher): Epic<Any?> {

	/**
	 * merge with a single source is where more navigation streams could be added as arguments.
	 */
	override fun act(states: Flow<Any?>, actions: Flow<Action>): Flow<Action> = merge(
		actions.filterIsInstance<NavigateBackAction>().onEach { nav.dispatch(Route.back) }.skipAll()
	)
}
