/*
 * A suspending store of an entity under its query key, replacing nothing else.
 */
package com.zenridor.common.storage.api.dependencies

internal interface GeneralLocalWriteStorage<Q, E> {

    suspend fun write(query: Q, entity: E)
}
