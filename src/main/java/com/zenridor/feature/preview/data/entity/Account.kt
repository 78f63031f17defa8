package com.zenridor.feature.preview.data.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class Account(
	@Required val businessName: String,
	@Required val contacts: Contacts,
	@Required val culture: String,
	@Required val currencyCode: String,
) : Parcelable
