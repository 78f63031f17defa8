package com.zenridor.feature.prilaro.api

/**
 * A null invoiceId opens the editor on a new invoice.
 */
data class PrilaRoScreenParams(
    val invoiceId: String?,
)
