package alleren

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zenridor.common.stylekit.controls.input.InputFocusDispatcher
import com.zenridor.common.utils.RefWatcher
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.navigation.ResultDispatcher
import com.zenridor.common.utils.navigation.launchStateSaving
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.registerEpics
import com.zenridor.feature.alleren.api.AlleRenScreenParams
import com.zenridor.feature.alleren.api.AlleRenScreenResult

import app.alleren.AlleRenArgs
import app.alleren.AlleRenScreenState
import app.invoice.preview.DependencyLazy
import alleren.RefWatcherProvider
import garvitro.ContactGateway
import gateway.createContactGateway
import shared.CapturedLambda
import store.ClientEditorStore

class AlleRenViewModel(
    params: AlleRenScreenParams,
    savedStateHandle: SavedStateHandle,
) : ViewModel(),
    NavigationDispatcher by NavigationDispatcher(),
    ResultDispatcher<AlleRenScreenResult> by ResultDispatcher(),
    InputFocusDispatcher by InputFocusDispatcher(),
    ContactGateway by createContactGateway(),
    ActionDispatcher {

    val args: AlleRenArgs
    val store: ClientEditorStore
    val viewState: Zb.O0_2

    init {
        // NONE is used because the value is read right away during init on one thread.
        val refWatcherLazy: Lazy<RefWatcher> = lazy(LazyThreadSafetyMode.NONE) {
            (ed.a_2.B().e as ad.a_2).d.a(RefWatcher::class, null, null)
        }
        // Registered as a closeable so it is released when the ViewModel is cleared.
        addCloseable(RefWatcherProvider(refWatcherLazy, this, 11))
        val refWatcher = refWatcherLazy.value
        // Scope from which the screen's dependencies are resolved.
        val scopeLazy = lazy(LazyThreadSafetyMode.NONE, DependencyLazy(this, refWatcher, 11))
        // args and store must be resolved before launchStateSaving and registerEpics, which use
        // store.
        args = (scopeLazy.value as bd.a_2).a(AlleRenArgs::class, null, null)
        store = (scopeLazy.value as bd.a_2).a(ClientEditorStore::class, null, CapturedLambda(this, 19))
        viewState = Zb.A0_2.c(AlleRenScreenState())

        // Restores saved state, or builds an initial state from params when none is saved.
        launchStateSaving(savedStateHandle, store, initialState = CapturedLambda(params, 18))
        store.registerEpics(viewModelScope)

        // Collects store state in viewModelScope, so the updates stop when the ViewModel is
        // cleared.
        Zb.A0_2.x(Zb.G_2(store.state, AlleRenStateUpdater(this), 3), viewModelScope)
    }

    /**
     * All actions are sent to the store.
     */
    override fun dispatch(action: Action) {
        store.dispatch(action)
    }
}
