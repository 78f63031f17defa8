/*
 * Suspending storage for catalog clients and items. Lookups by id may return null, and items are
 * saved as a list.
 */
package com.zenridor.feature.prilaro.api.dependencies

import com.zenridor.domain.invoices.entity.catalog.Client
import com.zenridor.domain.invoices.entity.catalog.Item

interface CatalogStoragePort {
    suspend fun getClient(id: String): Client?
    suspend fun getItem(id: String): Item?
    suspend fun saveClient(client: Client)
    suspend fun saveItems(items: List<Item>)
}
