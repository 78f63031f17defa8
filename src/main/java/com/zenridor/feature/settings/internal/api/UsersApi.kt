/*
 * Fetches a subscription management link with one GET through the supplied Ktor client. The JSON
 * reply is decoded into an ApiResponse that wraps a single url field.
 */
package com.zenridor.feature.settings.internal.api

import com.zenridor.common.storage.api.entity.ApiResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

class UsersApi(
    private val client: HttpClient,
) {
    suspend fun getSubscriptionManagementLink(): ApiResponse<SubscriptionLinkResponse> =
        client.get("/api/users/authenticated/subscription-management-link") {
            // The path is relative, so the host comes from the client's own configuration; the
            // fixed return address is sent as a query parameter.
            parameter("returnUrl", RETURN_URL)
        }.body()

    /**
     * The "url" JSON key maps onto this single field.
     */
    @Serializable
    data class SubscriptionLinkResponse(
        @SerialName("url")
        val url: String,
    )

    companion object {
        const val RETURN_URL = "http://returns.example/"
    }
}
