/*
 * Wraps the two subscription calls to the backend over a Ktor HttpClient and decodes each reply
 * into an ApiResponse of SubscriptionResponse. verifyStoreRequest serializes its arguments into a
 * VerifyStoreRequest body, so the JSON field names follow that class's properties.
 */
package com.zenridor.feature.billingstorage.internal.data.api

import com.zenridor.common.storage.api.entity.ApiResponse
import com.zenridor.domain.common.PurchaseSource
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import kotlinx.serialization.Serializable

/**
 * HTTP client for the account's subscription:
 * - GET /api/subscription – the subscription the server knows for the account
 * - POST /api/subscription/verify-store – verify a store purchase and attach it to the account
 *
 * The repository gives no paths for these calls; they follow the method names.
 */
class SubsApi(private val client: HttpClient) {

    /**
     * Takes no id, because the server finds the account from the authenticated client.
     */
    suspend fun getSubscription(): ApiResponse<SubscriptionResponse> = client.get("/api/subscription").body()

    suspend fun verifyStoreRequest(
        purchaseToken: String,
        skuId: String,
        purchaseSource: PurchaseSource?,
    ): ApiResponse<SubscriptionResponse> =
        client.post("/api/subscription/verify-store") {
            // Arguments go in constructor order: token, SKU, then the source's raw value, or null
            // when no source was given.
            setBody(VerifyStoreRequest(purchaseToken, skuId, purchaseSource?.rawValue))
        }.body()
}

/**
 * The purchase source travels as its raw value.
 */
@Serializable
internal data class VerifyStoreRequest(
    val purchaseToken: String,
    val skuId: String,
    val purchaseSource: String?,
)
