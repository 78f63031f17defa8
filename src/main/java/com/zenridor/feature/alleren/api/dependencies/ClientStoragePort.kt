/*
 * Lets the client editor save or delete a catalog client without touching storage details.
 */
package com.zenridor.feature.alleren.api.dependencies

import com.zenridor.domain.invoices.entity.catalog.Client

/**
 * Where the client editor keeps catalog clients.
 */
interface ClientStoragePort {
    suspend fun save(client: Client)
    suspend fun delete(client: Client)
}
