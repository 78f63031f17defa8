/*
 * Wires one sharing screen. It takes a Koin scope tied to itself, gets the context holder and the
 * store from that scope, maps the store's SytaTroState into the screen state, and forwards every
 * dispatched action to the store. The two init blocks and the state property run in the order they
 * are declared, and that order matters.
 */
package presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenridor.common.stylekit.R
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.navigation.launchStateSaving
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.registerEpics
import com.zenridor.common.utils.refWatcher
import com.zenridor.common.utils.viewModelKoinScope
import com.zenridor.feature.sytatro.api.SytaTroScreenParams
import invoice.sharing.ui.SharingContextHolder
import invoice.sharing.ui.SytaTroScreenState
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import org.koin.core.parameter.parametersOf
import sytatro.redux.SytaTroState
import sytatro.redux.SytaTroStore

/**
 * Sharing of one invoice: its store, in a Koin scope closed with this view model, gets this view
 * model (its route dispatcher) and the params.
 */
class InvoiceSharingViewModel(
    params: SytaTroScreenParams,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), NavigationDispatcher by NavigationDispatcher(), ActionDispatcher {

    /**
     * Gives the Context used to read the error text when a state is mapped.
     */
    private val contextHolder: SharingContextHolder
    private val store: SytaTroStore

    /**
     * Has to come before the state property: initializers run top to bottom, and state reads
     * store.
     */
    init {
        val scope = viewModelKoinScope(refWatcher().value).value
        contextHolder = scope.get()
        // parametersOf hands this view model and params to the store's definition in Koin.
        store = scope.get { parametersOf(this@InvoiceSharingViewModel, params) }
    }

    /**
     * Eagerly starts collecting at once in viewModelScope. The current state, already mapped, is
     * the initial value, so the screen has a state from the very first frame.
     */
    val state: StateFlow<SytaTroScreenState> = store.state
        .map { it.toScreenState() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, store.state.value.toScreenState())

    /**
     * Runs after store and state exist. Here launchStateSaving is given no initial action, so
     * nothing is dispatched for a new screen.
     */
    init {
        launchStateSaving(savedStateHandle, store)
        // The epics run in viewModelScope and stop when the view model is cleared.
        store.registerEpics(viewModelScope)
    }

    /**
     * A failed load or share shows as the general error's text until the toast resets it.
     */
    private fun SytaTroState.toScreenState() = SytaTroScreenState(
        sharingState = sharingState,
        isCheckingSubs = isCheckingSubs,
        toastErrorMessage = if (hasUnknownLoadingError) contextHolder.context.getString(R.string.general_error_unknown) else null,
    )

    /**
     * Screen actions go straight to the store, with nothing filtered out.
     */
    override fun dispatch(action: Action) {
        store.dispatch(action)
    }
}
