/*
 * Wraps a store's state in a MutableStateFlow.
 */
package com.zenridor.common.utils.redux

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Owns a store's current state. Created per store, so two stores never share state; the reducer
 * and state restoring write to [state], everyone else reads it through the store.
 */
class StateHolder<State>(initial: State) {
    /**
     * A StateFlow skips a value equal to the current one, so collectors only ever see changes.
     */
    val state: MutableStateFlow<State> = MutableStateFlow(initial)
}
