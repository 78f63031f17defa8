package com.zenridor.feature.preview.data.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Both serializable and parcelable, so it can go into JSON and also pass through a Bundle between
 * Android components.
 */
@Serializable
@Parcelize
internal data class InvoiceDataEntity(
    val account: Account,
    val culture: String,
    val invoice: Invoice,
    val isPreview: Boolean,
    val logo: String,
    val templateParams: TemplateParams,
) : Parcelable
