/*
 * Moves whole catalogs between the device and the server over Ktor, with one get and one put per
 * kind. Each reply is decoded into an ApiResponse.
 */
package com.zenridor.feature.catalogstorage.internal.api

import com.zenridor.common.storage.api.entity.ApiResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.put
import io.ktor.client.request.setBody

/**
 * HTTP client for the catalogs, each sent and received whole with its version:
 * - GET /api/catalog/items, PUT /api/catalog/items
 * - GET /api/catalog/clients, PUT /api/catalog/clients
 *
 * The repository gives no paths for these calls; they follow the method names.
 */
internal class CatalogApi(private val client: HttpClient) {

    /**
     * The version in the reply is the one a later putItems must send.
     */
    suspend fun getItems(): ApiResponse<ItemCatalogData> = client.get("/api/catalog/items").body()

    /**
     * A catalog sent at a version other than the server's is refused with version_mismatch.
     */
    suspend fun putItems(data: ItemCatalogData): ApiResponse<ItemCatalogData> =
        client.put("/api/catalog/items") { setBody(data) }.body()

    suspend fun getClients(): ApiResponse<ClientCatalogData> = client.get("/api/catalog/clients").body()

    /**
     * Clients follow the same version rule as items. For example, a put at version 4 while the
     * server holds 4 is taken and the reply carries the new version, while a put at 3 is refused.
     */
    suspend fun putClients(data: ClientCatalogData): ApiResponse<ClientCatalogData> =
        client.put("/api/catalog/clients") { setBody(data) }.body()
}
