/*
 * Loads the current account with a single GET request. The body is decoded as ApiResponse wrapping
 * AccountRestData.
 */
package com.zenridor.feature.accountstorage.internal.api

import com.zenridor.common.storage.api.entity.ApiResponse

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.http.ContentType
import io.ktor.http.contentType

internal class VariableAccountApi(private val client: HttpClient) {
    /**
     * GET /api/account
     */
    suspend fun getAccount(): ApiResponse<AccountRestData> {
        return client.get("/api/account") {
            // Declares a JSON content type, although this GET sends no request body.
            contentType(ContentType.Application.Json)
        }.body()
    }
}
