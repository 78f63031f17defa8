/*
 * Declares suspending save and delete operations for storing an Item.
 */
package com.zenridor.feature.itemeditor.api.dependencies

import com.zenridor.domain.invoices.entity.catalog.Item

interface ItemStoragePort {
    suspend fun save(item: Item)
    suspend fun delete(item: Item)
}
