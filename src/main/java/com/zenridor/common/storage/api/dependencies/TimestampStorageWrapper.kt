/*
 * Passes every storage call straight through and records the write time for each query. Callers
 * use isExpired to decide on a refresh and invalidate to force one.
 */
package com.zenridor.common.storage.api.dependencies

import kotlinx.coroutines.flow.Flow

internal class TimestampStorageWrapper<Q, E>(
    private val storage: ObservableLocalStorage<Q, E>,
    private val cacheLifetimeMillis: Long = 180_000,
) : ObservableLocalStorage<Q, E> {

    /**
     * Holds the last write time for each query in milliseconds, and a missing entry counts as
     * zero.
     */
    private val timestamp = mutableMapOf<Q, Long>()

    fun invalidate(query: Q) {
        timestamp[query] = 0L
    }

    fun isExpired(query: Q): Boolean {
        val currentTimestamp = System.currentTimeMillis()
        // With the default 180000 ms lifetime, a write at t=1000 counts as expired once the clock
        // passes 181000.
        return currentTimestamp - (timestamp[query] ?: 0L) > cacheLifetimeMillis
    }

    override fun observe(query: Q): Flow<E?> = storage.observe(
        query = query,
    )

    override suspend fun read(query: Q): E? = storage.read(
        query = query,
    )

    override suspend fun write(query: Q, entity: E) {
        val currentTimestamp = System.currentTimeMillis()
        timestamp[query] = currentTimestamp
        storage.write(
            query = query,
            entity = entity,
        )
    }
}
