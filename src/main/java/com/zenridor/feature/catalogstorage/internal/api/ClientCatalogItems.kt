/*
 * Wraps a list of Client entries as a serializable CatalogItems payload for the client catalog.
 */
package com.zenridor.feature.catalogstorage.internal.api

import com.zenridor.domain.invoices.entity.catalog.Client
import kotlinx.serialization.Serializable

@Serializable
internal data class ClientCatalogItems(
    override val items: List<Client>,
) : CatalogItems<Client>
