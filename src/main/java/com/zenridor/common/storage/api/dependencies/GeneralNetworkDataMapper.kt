/*
 * A single-method contract that maps a network response into the payload type.
 */
package com.zenridor.common.storage.api.dependencies

internal fun interface GeneralNetworkDataMapper<P, R> {

    fun responseToPayload(response: R): P
}
