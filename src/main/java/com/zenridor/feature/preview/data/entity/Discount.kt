/*
 * Describes a discount as a DiscountType plus a BigDecimal amount, and can be both serialized with
 * kotlinx.serialization and passed as a Parcelable.
 */
package com.zenridor.feature.preview.data.entity

import android.os.Parcelable
import com.zenridor.common.utils.network.BigDecimalToFloatSerializer
import com.zenridor.domain.invoices.entity.invoice.DiscountType
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Value is declared with BigDecimalToFloatSerializer because kotlinx.serialization has no built-in
 * serializer for BigDecimal.
 */
@Serializable
@Parcelize
internal data class Discount(
    @SerialName("Type") val type: DiscountType,
    @Serializable(BigDecimalToFloatSerializer::class)
    @SerialName("Value") val value: BigDecimal,
) : Parcelable
