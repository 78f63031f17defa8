/*
 * Holds an invoice's tax setting, with a factory for an empty default.
 */
package com.zenridor.domain.invoices.entity.invoice

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import java.math.BigDecimal

/**
 * Tax of an invoice. [percentValue] is a percent, 20 for 20%, unlike a percent discount, which
 * holds a fraction.
 */
@Serializable
@Parcelize
data class Tax(
    @Contextual
    val percentValue: BigDecimal,
    val type: TaxType,
    val title: String?,
) : Parcelable {
    companion object {
        /**
         * A zero percent makes taxPercent zero, so this default adds no tax whatever its type.
         */
        fun defaultValue(): Tax = Tax(BigDecimal.ZERO, TaxType.EXCLUSIVE, null)
    }
}
