package app.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.landing2.LandingStore
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.navigation.Route
import com.zenridor.common.utils.navigation.launchStateSaving
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.registerEpics
import com.zenridor.common.utils.refWatcher
import com.zenridor.common.utils.viewModelKoinScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import landing.LandingPresenter
import landing.LandingScreenState
import org.koin.core.parameter.parametersOf

/**
 * Root view model that forwards navigation to a [NavigationDispatcher] and actions to the landing store.
 *@param savedStateHandle handle the store state is saved into
 */
class RootViewModel(savedStateHandle: SavedStateHandle) : ViewModel(), NavigationDispatcher, ActionDispatcher {

    /**
     * Handles navigation requests.
     */
    private val navigator = NavigationDispatcher()

    /**
     * Maps the store state to the landing screen state.
     */
    private val store : LandingPresenter

    /**
     * Store that receives the dispatched actions.
     */
    private val actionStore: LandingStore

    /**
     * Landing screen state produced from the store state.
     */
    private val effectFlow: MutableStateFlow<LandingScreenState>

    /**
     * Order matters: the ref watcher must exist before the holder, and both stores before state
     * saving and the mapping flow start.
     */
    init {

        // The ref watcher is resolved first; the dependency scope is created from it and this view
        // model. Both are closed with the view model.
        val refWatcher = refWatcher().value

        val holder = viewModelKoinScope(refWatcher)

        store = holder.value.get<LandingPresenter>()

        // Unlike the presenter, the store is resolved with parameters carrying this view model, which
        // dispatches the routes of its epics.
        actionStore = holder.value.get<LandingStore> { parametersOf(this@RootViewModel) }

        // Starts from an empty LandingScreenState until the first store state is presented.
        effectFlow = MutableStateFlow(LandingScreenState())

        /**
         * Saves the store state into [savedStateHandle]; a new screen keeps the store's initial state.
         *@see launchStateSaving
         */
        launchStateSaving(savedStateHandle, actionStore)

        /**
         * Runs the epics of [actionStore] on [viewModelScope].
         *@see registerEpics
         */
        actionStore.registerEpics(viewModelScope)

        /**
         * Maps every store state through [store] into [effectFlow] on [viewModelScope].
         */
        actionStore.state.onEach { state ->

            effectFlow.emit(store.present(state))

        }.launchIn(viewModelScope)

    }

    /**
     * Navigation is delegated entirely to navigator; actions go only to actionStore.
     */
    override fun observeRoute(): Flow<Route> = navigator.observeRoute()

    override suspend fun dispatch(route: Route) = navigator.dispatch(route)

    override fun dispatch(action: Action) = actionStore.dispatch(action)

}
