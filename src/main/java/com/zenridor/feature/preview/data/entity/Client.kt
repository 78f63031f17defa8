/*
 * Models a client as five required strings read from capitalized JSON keys, and can be written to
 * Android parcels or bundles.
 */
package com.zenridor.feature.preview.data.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Silences the lint rule that asks for a documentation comment on public classes.
 */
@Suppress("UndocumentedPublicClass")
@Serializable
@Parcelize
data class Client(
  @SerialName("Address") @Required val address: String,
  @SerialName("CatalogId") @Required val catalogId: String,
  @SerialName("Email") @Required val email: String,
  @SerialName("Name") @Required val name: String,
  @SerialName("Phone") @Required val phone: String,
) : Parcelable
