/*
 * Discount kinds, serialized under the lowercase names "percent" and "absolute".
 */
package com.zenridor.domain.invoices.entity.invoice

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class DiscountType {
    @SerialName("percent")
    PERCENT,
    @SerialName("absolute")
    ABSOLUTE,
}
