package com.zenridor.invoices.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Response wrapper where the result stays raw JSON, so it can be decoded later by type.
 */
@Serializable
class ResultWithError(
    // The backend's envelope names it "result" (see EmailClaimResult and the shared-bundles reply).
    @SerialName("result")
    @Serializable(with = RawStringSerializer::class)
    val resultJson: String?,
    val error: ErrorDetails?,
)
