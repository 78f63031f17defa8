package com.zenridor.invoices.data.api

import kotlinx.serialization.SerialName

/**
 * All three fields are non-null with no defaults, so decoding fails if any of them is missing or
 * null. On the wire they are code, name and symbol.
 */
@kotlinx.serialization.Serializable
data class CurrencyInfoRestData(
    @SerialName("code")
    val currencyCode: String,
    @SerialName("name")
    val currencyName: String,
    @SerialName("symbol")
    val currencySymbol: String
)
