/*
 * Serializes a Date as a date-only string and parses it back to midnight of that day in the device
 * time zone. A round trip therefore keeps the day but not the time.
 */
package com.zenridor.common.utils.network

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
 * Turns a Date into text of the form yyyy-MM-dd in the device time zone and back; the time of day
 * is dropped. Each call builds its own format, as SimpleDateFormat is not thread-safe, and
 * Locale.US keeps the digits ASCII.
 */
object DateSerializer : KSerializer<Date> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Date", PrimitiveKind.STRING)

    /**
     * The time zone is the default one at the moment of the call, so the same instant can be
     * written as different days on devices in different zones.
     */
    override fun serialize(encoder: Encoder, value: Date) = encoder.encodeString(format().format(value))

    /**
     * Text that does not match the pattern makes parse throw, so the !! is reached only on a
     * parsed value.
     */
    override fun deserialize(decoder: Decoder): Date = format().parse(decoder.decodeString())!!

    /**
     * SimpleDateFormat is lenient by default, so a field out of range rolls over instead of
     * failing: month 13 becomes January of the next year.
     */
    private fun format() = SimpleDateFormat("yyyy-MM-dd", Locale.US)
}
