/*
 * An epic that handles back navigation for the account preview. On each back action it runs the
 * WebView back step with itself as owner, which gives that step the navigation dispatcher.
 */
package app.account.epics

import com.zenridor.common.utils.coroutines.skipAll
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Epic
import com.zenridor.common.utils.redux.NavigateBackAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.onEach

/**
 * The owner the back epics navigate through.
 */
typealias NavigateBackOwner = NavigationHelper

/**
 * Leaves the preview on NavigateBackAction, detaching the shared WebView first.
 */
class NavigationHelper(
    val navigationDispatcher: NavigationDispatcher,
) : Epic<Any?> {
    /**
     * A new WebViewBackEpic is built for every back action; the work happens in onEach, and
     * skipAll is applied after it.
     */
    override fun act(states: Flow<Any?>, actions: Flow<Action>): Flow<Action> =
        actions.filterIsInstance<NavigateBackAction>()
            .onEach { WebViewBackEpic(this).invoke(it) }
            .skipAll()
}
