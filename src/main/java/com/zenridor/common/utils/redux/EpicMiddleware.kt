/*
 * Connects epics to a store. As a middleware it passes each action to the reducer and then pushes
 * it into a shared flow. register subscribes each epic to that flow and to the store's states, and
 * dispatches what the epics emit. The registered flag is the only state the two paths share, and
 * nothing reaches the flow until register has set it.
 */
package com.zenridor.common.utils.redux

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Runs [epics] for a store: every action goes on to the reducer first and is then handed to the
 * epics, so an epic reading the states already sees that action applied.
 *
 * The epics only run once [registerEpics] has started them; actions before that reach the reducer
 * alone.
 */
class EpicMiddleware<State>(vararg epics: Epic<State>) : Middleware<State> {

    private val epics = epics.toList()

    /**
     * Unbounded buffer: handing an action to the epics never suspends the store's action loop, so an
     * epic that waits on a later state cannot block the reducer. Order is kept. The replay hands the
     * actions since [register] to an epic whose subscription starts late (one that collects on
     * another dispatcher through flowOn), so a store's first action is not lost.
     */
    private val actions = MutableSharedFlow<Action>(replay = EARLY_ACTIONS, extraBufferCapacity = Int.MAX_VALUE)

    @Volatile
    private var registered = false

    /**
     * next is awaited before the emit, so the reducer has applied an action before any epic sees
     * it; actions dispatched before registration never enter the flow.
     */
    override fun interfere(
        store: Store<State>,
        next: suspend (action: Action) -> Unit,
    ): suspend (action: Action) -> Unit = { action ->
        next(action)
        if (registered) actions.emit(action)
    }

    /**
     * Starts every epic in [scope], each with its own subscription to the actions, and dispatches
     * what they emit back to [store]. The epics stop when [scope] is cancelled.
     */
    internal fun register(store: Store<State>, scope: CoroutineScope) {
        // Set before the epics subscribe, so actions that arrive while the epics are still
        // starting are held in the replay buffer.
        registered = true
        // Emitted actions go back through dispatch and so through this middleware again, which
        // means an epic that answers an action with that same action feeds itself endlessly.
        epics.forEach { epic ->
            epic.act(store.state, actions)
                .onEach { store.dispatch(it) }
                .launchIn(scope)
        }
    }

    /**
     * Only the latest 64 actions are replayed, so an epic that starts after more than 64 actions
     * misses the older ones.
     */
    private companion object {
        /** Actions an epic's late start still receives; epics subscribe as they start. */
        const val EARLY_ACTIONS = 64
    }
}

/**
 * Starts the epics of every [EpicMiddleware] of this store in [scope]. Call it once per store;
 * a second call runs each epic twice.
 */
fun <State> Store<State>.registerEpics(scope: CoroutineScope) {
    // Middlewares of other types are skipped; the cast is unchecked because State is erased at
    // runtime.
    middlewares.forEach { middleware ->
        @Suppress("UNCHECKED_CAST")
        (middleware as? EpicMiddleware<State>)?.register(this, scope)
    }
}
