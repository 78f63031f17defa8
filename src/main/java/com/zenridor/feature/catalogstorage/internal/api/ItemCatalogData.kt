/*
 * Pairs an Int version with an ItemCatalogItems payload, forming the serializable CatalogData for
 * the item catalog.
 */
package com.zenridor.feature.catalogstorage.internal.api

import com.zenridor.domain.invoices.entity.catalog.Item
import kotlinx.serialization.Serializable

@Serializable
internal data class ItemCatalogData(
    override val version: Int,
    override val data: ItemCatalogItems,
) : CatalogData<Item>
