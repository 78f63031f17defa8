/*
 * Serializable claim response; every field has a default, so JSON that omits any field still
 * decodes, with result then null.
 */
package com.zenridor.feature.emailsubscriptionvalidation.internal.data

import kotlinx.serialization.Serializable

@Serializable
data class EmailClaimResult(
    val result : ClaimResult? = null,
    val code: String = "",
    val message: String = "",
    val traceId: String = ""
)
