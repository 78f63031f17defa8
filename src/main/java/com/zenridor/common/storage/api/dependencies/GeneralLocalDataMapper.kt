/*
 * A single-method contract that converts a stored entity into the payload type.
 */
package com.zenridor.common.storage.api.dependencies

internal fun interface GeneralLocalDataMapper<P, E> {

    fun entityToPayload(entity: E): P
}
