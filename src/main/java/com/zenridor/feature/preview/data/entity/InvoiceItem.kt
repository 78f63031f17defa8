/*
 * Represents one invoice line with a name, description, details that may be null, a discount, a
 * tax-applied flag, a quantity and unit price as BigDecimal, and a unit type.
 */
package com.zenridor.feature.preview.data.entity

import android.os.Parcelable
import com.zenridor.common.utils.network.BigDecimalToFloatSerializer
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The Discount field is required, so every item must carry a Discount object. Only Details may be
 * null, and its key is still expected. Quantity and UnitPrice use BigDecimalToFloatSerializer.
 */
@Serializable
@Parcelize
internal data class InvoiceItem(
    @SerialName("Description") val description: String,
    @SerialName("Details") val details: String?,
    @SerialName("Discount") val discount: Discount,
    @SerialName("IsTaxApplied") val isTaxApplied: Boolean,
    @SerialName("Name") val name: String,
    @Serializable(BigDecimalToFloatSerializer::class)
    @SerialName("Quantity") val quantity: BigDecimal,
    @Serializable(BigDecimalToFloatSerializer::class)
    @SerialName("UnitPrice") val unitPrice: BigDecimal,
    @SerialName("UnitType") val unitType: String,
) : Parcelable
