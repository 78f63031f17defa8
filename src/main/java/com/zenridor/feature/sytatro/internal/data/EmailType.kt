package com.zenridor.feature.sytatro.internal.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized as the codes "1", "2" and "3", in declaration order.
 */
@Serializable
enum class EmailType {
    @SerialName("1")
    Invoice,
    @SerialName("2")
    Estimate,
    @SerialName("3")
    PaymentRequest
}
