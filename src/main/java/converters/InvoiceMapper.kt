/*
 * Converts PaymentProviders to JSON text with the default Json and back, and null maps to null in
 * both directions.
 */
package converters

import com.zenridor.feature.invoicestorage.internal.db.entities.PaymentProviders
import kotlinx.serialization.json.Json

/**
 * Room column conversion of the accepted payment providers, stored as JSON text.
 */
object InvoiceMapper {
    /**
     * A null column stays null; text that does not decode gives an empty provider list.
     */
    @JvmStatic
    fun toPaymentProviders(value: String?): PaymentProviders? = value?.let {
        // Any failure is caught, including unknown keys, which the default Json rejects. A corrupt
        // row therefore reads as an empty list instead of making the query fail.
        runCatching { Json.decodeFromString(PaymentProviders.serializer(), it) }
            .getOrElse { PaymentProviders(emptyList()) }
    }

    /**
     * Encodes with the same default Json as the decoder, so values round-trip.
     */
    @JvmStatic
    fun acceptedProvidersToString(value: PaymentProviders?): String? =
        value?.let { Json.encodeToString(PaymentProviders.serializer(), it) }
}
