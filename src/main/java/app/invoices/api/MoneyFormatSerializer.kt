/*
 * Converts MoneyFormat, a pair of a Long decimalPlaces and a String separator, to and from its
 * serialized form. CultureBodySerializer uses it for its nested moneyFormat element. deserialize
 * collects both values in any order and tracks which were seen in a bit mask. serialize writes
 * through MoneyFormat.write$Self between beginStructure and endStructure.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.invoices.api

import com.zenridor.invoices.data.api.MoneyFormat
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

public object MoneyFormatSerializer : GeneratedSerializer<MoneyFormat> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.zenridor.invoices.data.api.MoneyFormat", MoneyFormatSerializer, 2).apply {
        addElement("decimalPlaces", isOptional = false)
        addElement("separator", isOptional = false)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    /**
     * Index 0 reads and writes a Long and index 1 a String. Neither is nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        LongSerializer,
        StringSerializer
    )

    override fun deserialize(decoder: Decoder): MoneyFormat {
        var bitMask0 = 0b0
        // The Long is primitive, so it starts at 0L rather than null. If decimalPlaces is absent,
        // the constructor receives 0L with bit 0 clear, and only the mask shows that it was
        // missing.
        var field0 = 0L
        var field1: String? = null
        val structure = decoder.beginStructure(descriptor)
        mainLoop@ while (true) {
            when (val index = structure.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@mainLoop
                0 -> {
                    // decodeLongElement reads the value as a 64-bit number, so decimalPlaces is
                    // not limited to the Int range here.
                    field0 = structure.decodeLongElement(descriptor, 0)
                    bitMask0 = bitMask0 or 0b1
                }

                1 -> {
                    field1 = structure.decodeStringElement(descriptor, 1)
                    bitMask0 = bitMask0 or 0b10
                }

                else -> throw UnknownFieldException(index)
            }
        }
        structure.endStructure(descriptor)
        // For example, a payload with both keys produces bitMask0 = 0b11, while one with only
        // separator gives 0b10 and field0 = 0L.
        return MoneyFormat(bitMask0, field0, field1, null)
    }

    override fun serialize(encoder: Encoder, value: MoneyFormat) {
        val structure = encoder.beginStructure(descriptor)
        MoneyFormat.`write$Self`(value, structure, descriptor)
        structure.endStructure(descriptor)
    }
}
