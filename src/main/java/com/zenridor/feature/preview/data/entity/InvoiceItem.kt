package com.zenridor.feature.preview.data.entity

import android.os.Parcelable
import com.zenridor.common.utils.network.BigDecimalToFloatSerializer
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Quantity and unitPrice serialize through BigDecimalToFloatSerializer as floats, so they may lose
 * precision; details is the only nullable field and may be absent.
 */
@Serializable
@Parcelize
internal data class InvoiceItem(
    val description: String,
    val details: String?,
    val discount: Discount,
    val isTaxApplied: Boolean,
    val name: String,
    @Serializable(BigDecimalToFloatSerializer::class)
    val quantity: BigDecimal,
    @Serializable(BigDecimalToFloatSerializer::class)
    val unitPrice: BigDecimal,
    val unitType: String,
) : Parcelable
