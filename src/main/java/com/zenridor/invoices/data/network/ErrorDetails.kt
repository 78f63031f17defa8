/*
 * Error part of a response envelope; the optional info keeps its raw JSON text for later decoding.
 */
package com.zenridor.invoices.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ErrorDetails(
    val code: String,
    val message: String,
    @SerialName("info")
    @Serializable(with = RawStringSerializer::class)
    val infoJson: String? = null,
)
