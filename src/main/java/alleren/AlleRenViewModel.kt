package alleren

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zenridor.common.stylekit.controls.input.InputFocusDispatcher
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.navigation.ResultDispatcher
import com.zenridor.common.utils.navigation.launchStateSaving
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.registerEpics
import com.zenridor.common.utils.refWatcher
import com.zenridor.common.utils.viewModelKoinScope
import com.zenridor.feature.alleren.api.AlleRenScreenParams
import com.zenridor.feature.alleren.api.AlleRenScreenResult

import app.alleren.AlleRenArgs
import app.alleren.AlleRenScreenState
import app.garvitro.AlleRenStore
import app.garvitro.InitAction
import garvitro.ContactGateway
import gateway.createContactGateway
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.core.parameter.parametersOf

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
    val store: AlleRenStore
    val viewState: MutableStateFlow<AlleRenScreenState>

    init {
        // Scope from which the screen's dependencies are resolved; it is closed, and handed to
        // the ref watcher, when the ViewModel is cleared.
        val scope = viewModelKoinScope(refWatcher().value).value
        // args and store must be resolved before launchStateSaving and registerEpics, which use
        // store. The store's epics get this view model as their dispatchers and contact gateway.
        args = scope.get { parametersOf(params) }
        store = scope.get { parametersOf(this@AlleRenViewModel, params) }
        viewState = MutableStateFlow(AlleRenScreenState())

        // Restores saved state, or builds an initial state from params when none is saved.
        launchStateSaving(savedStateHandle, store) { InitAction(params.client) }
        store.registerEpics(viewModelScope)

        // Collects store state in viewModelScope, so the updates stop when the ViewModel is
        // cleared.
        store.state.onEach(AlleRenStateUpdater(this)).launchIn(viewModelScope)
    }

    /**
     * All actions are sent to the store.
     */
    override fun dispatch(action: Action) {
        store.dispatch(action)
    }
}
