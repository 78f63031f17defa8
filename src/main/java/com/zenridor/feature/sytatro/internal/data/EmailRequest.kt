/*
 * Serializable request that pairs a recipient email with an EmailType and an object id.
 */
package com.zenridor.feature.sytatro.internal.data

import kotlinx.serialization.Serializable

@Serializable
internal data class EmailRequest(
    val recipientEmail: String,
    val objectType: EmailType,
    val objectId: String,
)
