/*
 * Converts ReceivedPayments to JSON text with the default Json and back, and null maps to null in
 * both directions.
 */
package converters

import com.zenridor.feature.invoicestorage.internal.db.entities.ReceivedPayments
import kotlinx.serialization.json.Json

/**
 * Room column conversion of the received payments, stored as JSON text.
 */
object PaymentsConverter {
    /**
     * A null column stays null; text that does not decode gives an empty payment list.
     */
    @JvmStatic
    fun toReceivedPayments(value: String?): ReceivedPayments? = value?.let {
        // Any failure is caught, including unknown keys, which the default Json rejects. A corrupt
        // row therefore reads as an empty list instead of making the query fail.
        runCatching { Json.decodeFromString(ReceivedPayments.serializer(), it) }
            .getOrElse { ReceivedPayments(emptyList()) }
    }

    /**
     * Encodes with the same default Json as the decoder, so values round-trip.
     */
    @JvmStatic
    fun receivedPaymentsToString(value: ReceivedPayments?): String? =
        value?.let { Json.encodeToString(ReceivedPayments.serializer(), it) }
}
