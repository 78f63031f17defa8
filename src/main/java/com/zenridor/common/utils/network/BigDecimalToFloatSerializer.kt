/*
 * Maps BigDecimal to and from a 32-bit Float for fields that carry one.
 */
package com.zenridor.common.utils.network

import java.math.BigDecimal
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Writes the value as a Float, so digits beyond Float precision are lost. Reading goes through
 * the Float's decimal text, so 0.1f comes back as 0.1 rather than its binary expansion.
 */
object BigDecimalToFloatSerializer : KSerializer<BigDecimal> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("BigDecimalToFloat", PrimitiveKind.FLOAT)

    /**
     * A Float keeps about seven significant digits, so 123456.789 is written as the float nearest
     * to it.
     */
    override fun serialize(encoder: Encoder, value: BigDecimal) = encoder.encodeFloat(value.toFloat())

    /**
     * Float.toBigDecimal builds the value from the float's shortest decimal text, so the float
     * written for 123456.789 comes back as 123456.79.
     */
    override fun deserialize(decoder: Decoder): BigDecimal = decoder.decodeFloat().toBigDecimal()
}
