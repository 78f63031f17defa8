package com.zenridor.feature.preview.data.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

/**
 * Both parcelable and serializable; decoding rejects input lacking any of the five fields, even if
 * defaults are later added.
 */
@Suppress("UndocumentedPublicClass")
@Serializable
@Parcelize
data class Client(
  @Required val address: String,
  @Required val catalogId: String,
  @Required val email: String,
  @Required val name: String,
  @Required val phone: String,
) : Parcelable
