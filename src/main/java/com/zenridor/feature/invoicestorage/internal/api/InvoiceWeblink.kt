/*
 * Serializable weblink; when decoding, url is required and qrCode may be null.
 */
package com.zenridor.feature.invoicestorage.internal.api

import kotlinx.serialization.Serializable

@Serializable
class InvoiceWeblink constructor(val qrCode: String?, val url: String)
