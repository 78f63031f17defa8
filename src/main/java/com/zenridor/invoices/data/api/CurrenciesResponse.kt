/*
 * Serializable response wrapping the currency list; decoding fails if the currencies field is
 * missing.
 */
package com.zenridor.invoices.data.api

@kotlinx.serialization.Serializable
data class CurrenciesResponse(
    val currencies: List<CurrencyInfoRestData>
)
