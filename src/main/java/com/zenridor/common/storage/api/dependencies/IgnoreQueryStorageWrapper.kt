/*
 * Adapts a Unit-keyed storage so callers may pass any query object. Each query collapses onto the
 * single Unit slot, so reads, writes and observers all share one entity regardless of what was
 * passed.
 */
package com.zenridor.common.storage.api.dependencies

import kotlinx.coroutines.flow.Flow

internal class IgnoreQueryStorageWrapper<E>(
    private val storage: ObservableLocalStorage<Unit, E>,
) : ObservableLocalStorage<Any, E> {

    override suspend fun write(query: Any, entity: E): Unit = storage.write(
        query = Unit,
        entity = entity,
    )

    override suspend fun read(query: Any): E? = storage.read(
        query = Unit,
    )

    override fun observe(query: Any): Flow<E?> = storage.observe(
        query = Unit,
    )
}
