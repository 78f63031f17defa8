package com.zenridor.feature.catalogstorage.internal.api

import com.zenridor.domain.invoices.entity.catalog.Client
import kotlinx.serialization.Serializable

/**
 * Pairs a version number with client data; renaming version or data changes the serialized keys.
 */
@Serializable
internal data class ClientCatalogData(
    override val version: Int,
    override val data: ClientCatalogItems,
) : CatalogData<Client>
