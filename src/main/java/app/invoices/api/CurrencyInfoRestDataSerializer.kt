/*
 * Converts CurrencyInfoRestData, a record of three strings (code, name and symbol), to and from
 * its serialized form. The descriptor assigns indices 0 to 2. deserialize reads elements in the
 * order the decoder reports them, stores each in its slot and sets the matching bit. serialize
 * writes the fields through CurrencyInfoRestData.write$Self inside one structure. Any reordering
 * has to be applied to the descriptor, childSerializers and the when branches together.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.invoices.api

import com.zenridor.invoices.data.api.CurrencyInfoRestData
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

public object CurrencyInfoRestDataSerializer : GeneratedSerializer<CurrencyInfoRestData> {
    /**
     * Index 0 is code, 1 is name and 2 is symbol. All three are non-optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.zenridor.invoices.data.api.CurrencyInfoRestData", CurrencyInfoRestDataSerializer, 3).apply {
        addElement("code", isOptional = false)
        addElement("name", isOptional = false)
        addElement("symbol", isOptional = false)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    /**
     * No element uses a nullable wrapper, unlike AccountIdsRequestSerializer, so none of the three
     * accepts a null value.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer,
        StringSerializer,
        StringSerializer
    )

    override fun deserialize(decoder: Decoder): CurrencyInfoRestData {
        // Bits follow element indices. For example, a payload with code and symbol but no name
        // gives bitMask0 = 0b101, and name stays null.
        var bitMask0 = 0b0
        var field0: String? = null
        var field1: String? = null
        var field2: String? = null
        val structure = decoder.beginStructure(descriptor)
        mainLoop@ while (true) {
            when (val index = structure.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@mainLoop
                0 -> {
                    field0 = structure.decodeStringElement(descriptor, 0)
                    bitMask0 = bitMask0 or 0b1
                }

                1 -> {
                    field1 = structure.decodeStringElement(descriptor, 1)
                    bitMask0 = bitMask0 or 0b10
                }

                2 -> {
                    // A repeated symbol key simply overwrites field2, because each branch assigns
                    // unconditionally.
                    field2 = structure.decodeStringElement(descriptor, 2)
                    bitMask0 = bitMask0 or 0b100
                }

                else -> throw UnknownFieldException(index)
            }
        }
        structure.endStructure(descriptor)
        // The mask tells the constructor which of the three strings were actually present.
        return CurrencyInfoRestData(bitMask0, field0, field1, field2, null)
    }

    override fun serialize(encoder: Encoder, value: CurrencyInfoRestData) {
        val structure = encoder.beginStructure(descriptor)
        CurrencyInfoRestData.`write$Self`(value, structure, descriptor)
        structure.endStructure(descriptor)
    }
}
