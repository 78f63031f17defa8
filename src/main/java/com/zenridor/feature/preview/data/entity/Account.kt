/*
 * Models an account that is decoded from JSON with capitalized keys and can be passed through
 * Android parcels; all four fields are required during decoding.
 */
package com.zenridor.feature.preview.data.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class Account(
	@SerialName("BusinessName") @Required val businessName: String,
	@SerialName("Contacts") @Required val contacts: Contacts,
	@SerialName("Culture") @Required val culture: String,
	@SerialName("CurrencyCode") @Required val currencyCode: String,
) : Parcelable
