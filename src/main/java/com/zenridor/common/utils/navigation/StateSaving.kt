/*
 * Ties a redux store to a ViewModel's SavedStateHandle. It first restores or sets up the store,
 * then copies every later state into the handle so that a recreated screen can restore it.
 */
package com.zenridor.common.utils.navigation

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Store
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Every call uses this one key, so two stores saved through the same handle would overwrite each
 * other.
 */
private const val STORE_STATE_KEY = "store_state"

/**
 * Keeps [store]'s state in [savedStateHandle] for as long as the view model lives.
 *
 * A state saved earlier (the screen is being recreated) replaces the store's state right away;
 * otherwise the screen is new and [initialAction], when given, is dispatched to set the store up,
 * typically from the screen params. Call it before registerEpics so epics start from the restored
 * state.
 */
fun <State : Parcelable> ViewModel.launchStateSaving(
    savedStateHandle: SavedStateHandle,
    store: Store<State>,
    initialAction: (() -> Action)? = null,
) {
    val savedState = savedStateHandle.get<State>(STORE_STATE_KEY)
    if (savedState != null) {
        // Written straight into the state holder, so no reducer, middleware or epic sees the
        // restore.
        store.stateHolder.state.value = savedState
    } else if (initialAction != null) {
        // Runs only for a new screen; a restored screen skips it, so the setup is never applied on
        // top of a saved state.
        store.dispatch(initialAction())
    }

    // Writes each emitted state under the key until viewModelScope is cancelled.
    store.state
        .onEach { state -> savedStateHandle[STORE_STATE_KEY] = state }
        .launchIn(viewModelScope)
}
