/*
 * Serializable wrapper that stores received payment amounts as one list, with each BigDecimal
 * element encoded by BigDecimalSerializer.
 */
package com.zenridor.feature.invoicestorage.internal.db.entities

import com.zenridor.common.utils.network.BigDecimalSerializer
import kotlinx.serialization.Serializable
import java.math.BigDecimal

@Serializable data class ReceivedPayments(val receivedPayments: List<@Serializable(with = BigDecimalSerializer::class) BigDecimal>)
