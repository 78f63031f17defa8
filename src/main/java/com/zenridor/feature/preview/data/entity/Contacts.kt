/*
 * Models the contact details nested in Account, read from lowercase JSON keys; every field is
 * required, and the class is parcelable so it can travel inside a parcelled Account.
 */
package com.zenridor.feature.preview.data.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class Contacts(
	@SerialName("email") @Required val email: String,
	@SerialName("phone") @Required val phone: String,
	@SerialName("address") @Required val address: String,
	@SerialName("name") @Required val name: String,
) : Parcelable
