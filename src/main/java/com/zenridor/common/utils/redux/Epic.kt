/*
 * Declares the side-effect contract of the redux layer: a function from the streams of states and
 * actions to a stream of new actions.
 */
package com.zenridor.common.utils.redux

import kotlinx.coroutines.flow.Flow

/**
 * Side effects of a store. An epic gets the store's states and every action after the reducer has
 * seen it; each action it emits is dispatched back to the same store.
 *
 * [State] is only read, so an epic written for a wider state type fits a narrower store.
 */
interface Epic<in State> {
    /**
     * Called once per registration; the flow it returns is collected until the registration's
     * scope is cancelled.
     */
    fun act(states: Flow<State>, actions: Flow<Action>): Flow<Action>
}
