/*
 * Serializable pair of identifier strings, carried as the result field of EmailClaimResult.
 */
package com.zenridor.feature.emailsubscriptionvalidation.internal.data

import kotlinx.serialization.Serializable

@Serializable
data class ClaimResult(
    val vendorProfileId: String,
    val externalUserId: String,
)
