/*
 * Serializable holder of one email string, encoded as a single field.
 */
package com.zenridor.feature.emailsubscriptionvalidation.internal.data

import kotlinx.serialization.Serializable

@Serializable
data class EmailClaimRequest(
    val email: String
)
