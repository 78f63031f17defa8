/*
 * Epic for the catalog screen that holds the screen params, ports and dispatchers and splits the
 * incoming action flow by type. Selection actions go to EditCatalogEntryFlow, navigation actions
 * go to CatalogNavigationFlow, and back and search-start actions are handled inline. The handler
 * classes take this object and call back into it, so their behaviour depends on the constructor
 * arguments given here.
 */
package app.catalog.epic

import app.catalog.state.CancelSearchAction
import app.catalog.state.CatalogNavigationAction
import app.catalog.state.CatalogState
import app.catalog.state.SelectItemAction
import app.catalog.state.StartSearchAction
import com.zenridor.common.stylekit.controls.input.InputFocusDispatcher
import com.zenridor.common.utils.coroutines.skipAll
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.navigation.ResultDispatcher
import com.zenridor.common.utils.navigation.Route
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Epic
import com.zenridor.common.utils.redux.NavigateBackAction
import com.zenridor.feature.catalog.api.CatalogScreenParams
import com.zenridor.feature.catalog.api.CatalogScreenResult
import com.zenridor.feature.catalog.api.dependencies.CatalogNavigationPort
import com.zenridor.feature.catalog.api.dependencies.CatalogStoragePort
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest

class CatalogViewModel(
    val params: CatalogScreenParams,
    val navPort: CatalogNavigationPort,
    val navDispatcher: NavigationDispatcher,
    val resultDispatcher: ResultDispatcher<CatalogScreenResult>,
    val focusRequester: InputFocusDispatcher,
    val storagePort: CatalogStoragePort
) : Epic<CatalogState> {
    /**
     * Merges four pipelines over the same action flow; only the back pipeline emits, to close an
     * open search.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun act(states: Flow<CatalogState>, actions: Flow<Action>): Flow<Action> {
        // Every handler gets this epic and reads params, ports and dispatchers through it.
        val editEntry = EditCatalogEntryFlow(this)
        // This handler dispatches the route from createCatalogItemRoute for each navigation
        // action.
        val createEntry = CatalogNavigationFlow(this)
        // merge collects each pipeline separately, but within one pipeline onEach suspends per
        // action, so a slow storage read delays later actions of the same type.
        return merge(
            actions.filterIsInstance<SelectItemAction>().onEach { editEntry(it) }.skipAll(),
            actions.filterIsInstance<CatalogNavigationAction>().onEach { createEntry(it) }.skipAll(),
            actions.filterIsInstance<NavigateBackAction>().transformLatest {
                // transformLatest cancels a block still running when a newer back action arrives;
                // the check reads the first state the states flow yields.
                if (states.first().searchState != null) {
                    // With a search open, back closes the search instead of leaving the screen.
                    emit(CancelSearchAction)
                } else {
                    navDispatcher.dispatch(Route.back)
                }
            },
            // The search field takes the focus as the search opens.
            actions.filterIsInstance<StartSearchAction>().onEach { focusRequester.requestFocus() }.skipAll(),
        )
    }
}
