package com.zenridor.domain.invoices.entity.catalog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * A catalog client, also the client of an invoice. [catalogId] is null until the client gets a
 * catalog entry.
 */
@Serializable
@Parcelize
data class Client(
    val catalogId: String? = null,
    val name: String? = null,
    val address: String? = null,
    val email: String? = null,
    val phone: String? = null,
) : Parcelable
