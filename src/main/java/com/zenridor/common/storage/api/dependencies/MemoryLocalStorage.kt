/*
 * Holds entities in an immutable map inside a state flow, and each write replaces the whole map.
 * Reads take the latest snapshot without locking.
 */
package com.zenridor.common.storage.api.dependencies

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class MemoryLocalStorage<Q, E> : ObservableLocalStorage<Q, E> {

    private val stateFlow: MutableStateFlow<Map<Q, E>> = MutableStateFlow(
        value = emptyMap(),
    )

    private val writeMutex = Mutex()

    /**
     * Writes to other keys also re-emit the map, but distinctUntilChanged hides them while this
     * key's value stays equal.
     */
    override fun observe(query: Q): Flow<E?> = stateFlow
        .map { it[query] }
        .distinctUntilChanged()

    override suspend fun read(query: Q): E? = stateFlow.value[query]

    override suspend fun write(query: Q, entity: E) {
        writeMutex.withLock {
            // The lock stops two concurrent read-and-replace steps from dropping each other's
            // entries.
            stateFlow.value += query to entity
        }
    }
}
