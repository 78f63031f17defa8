package com.zenridor.invoices.data.api

/**
 * All three fields are non-null with no defaults, so decoding fails if any of them is missing or
 * null.
 */
@kotlinx.serialization.Serializable
data class CurrencyInfoRestData(
    val currencyCode: String,
    val currencyName: String,
    val currencySymbol: String
)
