/*
 * Serializes BigDecimal without ever converting it to a double. JSON output is a raw numeric
 * literal. JSON input may be a number or a quoted string, because the primitive's content is read
 * as text either way.
 */
package com.zenridor.common.utils.network

import java.math.BigDecimal
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonUnquotedLiteral
import kotlinx.serialization.json.jsonPrimitive

/**
 * Keeps every digit: in JSON the value is written as a bare number literal from toPlainString,
 * and read from either a number or a string. Other formats use the plain string.
 */
object BigDecimalSerializer : KSerializer<BigDecimal> {

    /**
     * The descriptor declares a DOUBLE primitive, but the value is never encoded through
     * encodeDouble.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("BigDecimal", PrimitiveKind.DOUBLE)

    @OptIn(ExperimentalSerializationApi::class)
    override fun serialize(encoder: Encoder, value: BigDecimal) {
        // toPlainString avoids exponent notation, so 1E+3 is written as 1000 and 12.50 keeps its
        // trailing zero.
        if (encoder is JsonEncoder) {
            // JsonUnquotedLiteral emits the text as it is, without quotes, so the output is a JSON
            // number.
            encoder.encodeJsonElement(JsonUnquotedLiteral(value.toPlainString()))
        } else {
            encoder.encodeString(value.toPlainString())
        }
    }

    override fun deserialize(decoder: Decoder): BigDecimal =
        if (decoder is JsonDecoder) {
            // The number 12.50 and the string "12.50" have the same content, so both give 12.50
            // with scale 2; text that is not a number makes the constructor throw
            // NumberFormatException.
            BigDecimal(decoder.decodeJsonElement().jsonPrimitive.content)
        } else {
            // Reads back the plain string that serialize wrote for non-JSON formats.
            BigDecimal(decoder.decodeString())
        }
}
