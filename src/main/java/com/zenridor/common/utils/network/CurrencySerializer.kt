/*
 * Serializes java.util.Currency as its code string. When a decoded code is not one the runtime
 * knows, it falls back to the injected default currency. It is a class rather than an object
 * because it needs that provider.
 */
package com.zenridor.common.utils.network

import com.zenridor.common.utils.currency.DefaultCurrencyProvider
import java.util.Currency
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A currency travels as its ISO 4217 code. A code this device does not know reads as the default
 * currency rather than failing the whole document.
 */
class CurrencySerializer(
    private val defaultCurrencyProvider: DefaultCurrencyProvider,
) : KSerializer<Currency> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Currency", PrimitiveKind.STRING)

    /**
     * currencyCode is the three-letter ISO 4217 code, for example EUR.
     */
    override fun serialize(encoder: Encoder, value: Currency) = encoder.encodeString(value.currencyCode)

    override fun deserialize(decoder: Decoder): Currency {
        val code = decoder.decodeString()
        return try {
            // getInstance throws IllegalArgumentException for a code the runtime does not know.
            Currency.getInstance(code)
        } catch (e: IllegalArgumentException) {
            // The code that was read is not kept, so serializing the result writes the default
            // currency's code instead.
            defaultCurrencyProvider.getDefaultCurrency()
        }
    }
}
