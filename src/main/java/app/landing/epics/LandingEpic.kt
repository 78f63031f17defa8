/*
 * Turns the landing screen's two button actions into navigation: each GetStartedAction or
 * AlreadyHaveAccountAction on the action stream makes the dispatcher open the route the port
 * supplies for that button.
 */
package app.landing.epics

import app.landing2.AlreadyHaveAccountAction
import app.landing2.GetStartedAction
import com.zenridor.common.utils.coroutines.skipAll
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Epic
import com.zenridor.feature.landing.api.dependencies.LandingNavigationPort
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach

class LandingEpic(
    private val navDispatcher: NavigationDispatcher,
    private val navPort: LandingNavigationPort,
) : Epic<Any?> {
    override fun act(
        states: Flow<Any?>,
        actions: Flow<Action>,
    ): Flow<Action> {
        // onEach dispatches once per matching action, in arrival order; the states flow is never
        // read.
        val navigateGetStarted =
            actions
                .filterIsInstance<GetStartedAction>()
                .onEach {
                    navDispatcher.dispatch(navPort.getStartedRoute())
                }
                .skipAll()

        val navigateAlreadyHave =
            actions
                .filterIsInstance<AlreadyHaveAccountAction>()
                .onEach {
                    navDispatcher.dispatch(navPort.alreadyHaveAccountRoute())
                }
                .skipAll()

        // Both branches are collected concurrently, so neither button's navigation waits on the
        // other.
        return merge(navigateGetStarted, navigateAlreadyHave)
    }
}
