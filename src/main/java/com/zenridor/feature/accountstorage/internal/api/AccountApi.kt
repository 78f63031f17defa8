/*
 * Talks to the backend about the one account tied to the client's secret and decodes each JSON
 * reply into an ApiResponse. getAccount reads the server's copy, and putAccount sends the local
 * copy.
 */
package com.zenridor.feature.accountstorage.internal.api

import com.zenridor.common.storage.api.entity.ApiResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.put
import io.ktor.client.request.setBody

/**
 * HTTP client for the account of the client's account secret:
 * - GET /api/account – the account; not_found while the server has none
 * - PUT /api/account – store the account; the repository gives no path for it, so it writes to the
 *   resource it reads
 */
internal class AccountApi(private val client: HttpClient) {

    /**
     * Takes no id, because the server picks the account from the client's authentication.
     */
    suspend fun getAccount(): ApiResponse<AccountRestData> = client.get("/api/account").body()

    /**
     * Taken only at the server's current version (a new account at 0); the reply carries the next
     * version.
     */
    suspend fun putAccount(account: AccountRestData): ApiResponse<AccountRestData> =
        client.put("/api/account") { setBody(account) }.body()
}
