/*
 * Describes one tax by its name, TaxType and a BigDecimal percentage, serialized under the keys
 * Name, PercentValue and Type and parcelled through Parcelize.
 */
package com.zenridor.feature.preview.data.entity

import android.os.Parcelable
import com.zenridor.common.utils.network.BigDecimalToFloatSerializer
import com.zenridor.domain.invoices.entity.invoice.TaxType
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * PercentValue uses BigDecimalToFloatSerializer for the same reason as Discount's Value, since
 * kotlinx.serialization cannot handle BigDecimal on its own.
 */
@Serializable
@Parcelize
internal data class Tax(
    @SerialName("Name") val name: String,
    @Serializable(BigDecimalToFloatSerializer::class)
    @SerialName("PercentValue") val percentValue: BigDecimal,
    @SerialName("Type") val type: TaxType,
) : Parcelable
