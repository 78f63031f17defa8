package com.zenridor.common.utils.network

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Turns a Date into text of the form yyyy-MM-dd'T'HH:mm:ss and back, with no zone or milliseconds.
 * Each call builds its own format, as SimpleDateFormat is not thread-safe and syncs run in
 * parallel.
 */
object DateTimeSerializer : KSerializer<Date> {

    /**
     * Set as a side effect while dtf is built, so it always holds the locale dtf last used.
     */
    private var locale: Locale = Locale.getDefault()

    // A generic English locale, so the text has Latin digits and Gregorian years whatever the
    // system's language
    private val dtf: DateFormat get() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
        Locale("en", "001").also { locale = it })

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("DateTime", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Date) = encoder.encodeString(dtf.format(value))

    /**
     * Text that does not match the pattern makes parse throw, so the !! is reached only on a
     * parsed value.
     */
    override fun deserialize(decoder: Decoder): Date = dtf.parse(decoder.decodeString())!!
}
