/*
 * Serializable body with a required culture string and optional date and money formats.
 */
package com.zenridor.invoices.data.api

@kotlinx.serialization.Serializable
data class CultureBody(val culture: String, val dateFormat: String?, val moneyFormat: MoneyFormat?)
