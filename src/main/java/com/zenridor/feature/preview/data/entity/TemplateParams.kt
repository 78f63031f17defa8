/*
 * Serializable and Parcelable pair of a colour scheme and template name, each defaulting to
 * "default" when a field is omitted.
 */
package com.zenridor.feature.preview.data.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class TemplateParams(
    @SerialName("ColorScheme") val colorScheme: String = "default",
    @SerialName("TemplateName") val templateName: String = "default",
) : Parcelable
