/*
 * Combines network and local mapping, so a response reaches its payload through the entity form.
 */
package com.zenridor.common.storage.api.dependencies

internal interface GeneralDataMapper<P, R, E> :
    GeneralNetworkDataMapper<P, R>,
    GeneralLocalDataMapper<P, E> {

    override fun entityToPayload(entity: E): P

    /**
     * A response is converted to an entity first, so both sources share one entityToPayload path.
     */
    override fun responseToPayload(response: R): P {
        return entityToPayload(entity = responseToEntity(response = response))
    }

    fun responseToEntity(response: R): E
}
