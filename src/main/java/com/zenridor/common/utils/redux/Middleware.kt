/*
 * Declares the hook through which a store builds its dispatch chain.
 */
package com.zenridor.common.utils.redux

/**
 * Each middleware wraps the function after it, so the outermost middleware sees an action first.
 */
interface Middleware<State> {
    /**
     * Wraps [next], the rest of the chain ending in the reducer. The returned function receives
     * every action of [store]; it passes an action on by calling [next] and drops it by not
     * calling it.
     */
    fun interfere(
        store: Store<State>,
        next: suspend (action: Action) -> Unit,
    ): suspend (action: Action) -> Unit
}
