package com.zenridor.feature.preview.data.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

/**
 * Nested in Account, so it must stay Parcelable and Serializable for Account to be.
 */
@Serializable
@Parcelize
data class Contacts(
	@Required val email: String,
	@Required val phone: String,
	@Required val address: String,
	@Required val name: String,
) : Parcelable
