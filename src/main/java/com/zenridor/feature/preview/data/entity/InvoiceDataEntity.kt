/*
 * Groups an account, a culture string, an invoice, a logo string, template parameters and an
 * IsPreview flag into one object that can be serialized and parcelled.
 */
package com.zenridor.feature.preview.data.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All six fields are non-null and have no defaults, so decoding fails if any key is missing or
 * null.
 */
@Serializable
@Parcelize
internal data class InvoiceDataEntity(
    @SerialName("Account") val account: Account,
    @SerialName("Culture") val culture: String,
    @SerialName("Invoice") val invoice: Invoice,
    @SerialName("IsPreview") val isPreview: Boolean,
    @SerialName("Logo") val logo: String,
    @SerialName("TemplateParams") val templateParams: TemplateParams,
) : Parcelable
