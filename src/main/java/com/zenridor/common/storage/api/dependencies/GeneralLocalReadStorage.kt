/*
 * A suspending read of a stored entity by its query, with a nullable result.
 */
package com.zenridor.common.storage.api.dependencies

internal interface GeneralLocalReadStorage<Q, E> {

    suspend fun read(query: Q): E?
}
