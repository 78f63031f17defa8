/*
 * Serializable money format holding a decimal-place count and separator string, both required when
 * decoding.
 */
package com.zenridor.invoices.data.api

@kotlinx.serialization.Serializable
data class MoneyFormat(val decimalPlaces: Long, val separator: String)
