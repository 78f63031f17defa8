/*
 * Holds item catalog entries as a list of Item, serializable through kotlinx.serialization as
 * CatalogItems.
 */
package com.zenridor.feature.catalogstorage.internal.api

import com.zenridor.domain.invoices.entity.catalog.Item
import kotlinx.serialization.Serializable

@Serializable
internal data class ItemCatalogItems(
    override val items: List<Item>,
) : CatalogItems<Item>
