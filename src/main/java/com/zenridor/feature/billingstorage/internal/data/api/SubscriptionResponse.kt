/*
 * Carries a subscription's status, product id, auto-renew flag and key times as decoded by
 * kotlinx.serialization; every field is nullable.
 */
package com.zenridor.feature.billingstorage.internal.data.api

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionResponse(
    val isActive: Boolean?,
    val productId: String?,
    @Contextual val currentTime: Date?,
    @Contextual val expirationTime: Date?,
    @Contextual val cancellationTime: Date?,
    @Contextual val trialExpirationTime: Date?,
    @Contextual val firstPurchaseDate: Date?,
    val isAutoRenewEnabled: Boolean?,
)
