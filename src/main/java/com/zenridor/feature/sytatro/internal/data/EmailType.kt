package com.zenridor.feature.sytatro.internal.data

import kotlinx.serialization.Serializable

/**
 * Serialized by constant name, so renaming a constant changes the value that is encoded.
 */
@Serializable
enum class EmailType {
    Invoice,
    Estimate,
    PaymentRequest
}
