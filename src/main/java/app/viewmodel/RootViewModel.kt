package app.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.landing2.LandingStore
import app.params.StoreParams
import app.support.HolderFactory
import app.support.ViewModelCloseable
import com.zenridor.common.utils.RefWatcher
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.navigation.Route
import com.zenridor.common.utils.navigation.launchStateSaving
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.registerEpics
import di.holder.DependencyHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import landing.LandingPresenter
import landing.LandingScreenState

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

        // The ref watcher is resolved first; the dependency holder is created from it and this view model.
        val refWatcherLazy = lazy(LazyThreadSafetyMode.NONE, StateProvider.REF_WATCHER_PROVIDER)

        // Registered before the ref watcher is read, so it is closed with the view model even if a
        // later step throws.
        addCloseable(ViewModelCloseable(refWatcherLazy, this, 10))

        val refWatcher = refWatcherLazy.value as RefWatcher

        val holder = lazy(LazyThreadSafetyMode.NONE, HolderFactory(this, refWatcher, 10))

        store = (holder.value as DependencyHolder).provide(LandingPresenter::class, null, null) as LandingPresenter

        // Unlike the presenter, the store is resolved with StoreParams carrying this view model.
        actionStore = (holder.value as DependencyHolder).provide(LandingStore::class, null, StoreParams(this, 17)) as LandingStore

        // Starts from an empty LandingScreenState until the first store state is presented.
        effectFlow = MutableStateFlow(LandingScreenState())

        /**
         * Saves the store state into [savedStateHandle], falling back to the default landing state.
         *@see launchStateSaving
         */
        launchStateSaving(savedStateHandle, actionStore, initialState = StateProvider.STATE_PROVIDER)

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
    override fun observeRoute(): Flow<Route<Any>> = navigator.observeRoute()

    override suspend fun dispatch(route: Route<Any>) = navigator.dispatch(route)

    override fun dispatch(action: Action) = actionStore.dispatch(action)

}
