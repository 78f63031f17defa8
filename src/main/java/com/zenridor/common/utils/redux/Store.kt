/*
 * Holds state in a StateHolder and changes it only by passing dispatched actions through a
 * middleware chain that ends in the reducer; a single collector launched at construction runs that
 * chain for each emitted action in turn, on the main scope.
 */
package com.zenridor.common.utils.redux

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

abstract class Store<State>(
    internal val stateHolder: StateHolder<State>,
    private val reducer: (state: State, action: Action) -> State,
    internal val middlewares: List<Middleware<State>> = emptyList(),
) : ActionDispatcher {
    /**
     * An extra buffer slot of one lets an emit go ahead while the collector is still busy with the
     * previous action.
     */
    private val actionSubject = MutableSharedFlow<Action>(extraBufferCapacity = 1)
    private val scope = MainScope()

    init {
        val reduce: suspend (action: Action) -> Unit = {
            stateHolder.state.update { state -> reducer(state, it) }
        }

        var function = reduce

        // Wrap from the last middleware outwards, so the first one in the list runs first
        middlewares.asReversed().forEach { middleware ->
            function = middleware.interfere(this, function)
        }

        scope.launch {
            actionSubject.collect(function)
        }
    }

    override fun dispatch(action: Action) {
        scope.launch {
            actionSubject.emit(action)
        }
    }

    val state: StateFlow<State> get() = stateHolder.state.asStateFlow()
}
