package com.zenridor.invoices.data.network

import kotlinx.serialization.Serializable

/**
 * Response wrapper where the result stays raw JSON, so it can be decoded later by type.
 */
@Serializable
class ResultWithError(
    @Serializable(with = RawStringSerializer::class)
    val resultJson: String?,
    val error: ErrorDetails?,
)
