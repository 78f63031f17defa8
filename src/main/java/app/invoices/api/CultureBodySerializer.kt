/*
 * Converts CultureBody to and from a three-element serialized form. The culture element is a
 * required string, while dateFormat and moneyFormat may be null. moneyFormat is read and written
 * as a nested structure through MoneyFormatSerializer. deserialize gathers elements in any order
 * and records which ones it saw in a bit mask. serialize delegates the field writing to
 * CultureBody.write$Self inside one begin/end structure pair. The indices in the descriptor, in
 * childSerializers and in the when branches must stay aligned.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.invoices.api

import com.zenridor.invoices.data.api.CultureBody
import com.zenridor.invoices.data.api.MoneyFormat
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

public object CultureBodySerializer : GeneratedSerializer<CultureBody> {
    /**
     * Index 0 is culture, 1 is dateFormat and 2 is moneyFormat. All three are registered as
     * non-optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.zenridor.invoices.data.api.CultureBody", CultureBodySerializer, 3).apply {
        addElement("culture", isOptional = false)
        addElement("dateFormat", isOptional = false)
        addElement("moneyFormat", isOptional = false)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    /**
     * Only culture is a non-null string. The nullable wrappers let dateFormat and moneyFormat
     * carry an explicit null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer,
        StringSerializer.nullable,
        MoneyFormatSerializer.nullable
    )

    override fun deserialize(decoder: Decoder): CultureBody {
        // Bits follow element indices. For example, a payload holding culture and moneyFormat but
        // no dateFormat ends with bitMask0 = 0b101.
        var bitMask0 = 0b0
        var field0: String? = null
        var field1: String? = null
        var field2: MoneyFormat? = null
        val structure = decoder.beginStructure(descriptor)
        mainLoop@ while (true) {
            when (val index = structure.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@mainLoop
                0 -> {
                    field0 = structure.decodeStringElement(descriptor, 0)
                    bitMask0 = bitMask0 or 0b1
                }

                1 -> {
                    field1 = structure.decodeNullableSerializableElement(
                        descriptor,
                        1,
                        StringSerializer,
                        field1
                    )
                    bitMask0 = bitMask0 or 0b10
                }

                // The nested object is decoded entirely by MoneyFormatSerializer. Passing field2
                // as the previous value means a repeated moneyFormat key replaces the earlier
                // object.
                2 -> {
                    field2 = structure.decodeNullableSerializableElement(
                        descriptor,
                        2,
                        MoneyFormatSerializer,
                        field2
                    )
                    bitMask0 = bitMask0 or 0b100
                }

                else -> throw UnknownFieldException(index)
            }
        }
        structure.endStructure(descriptor)
        // Any element that was never decoded reaches the constructor as null, with its bit left
        // clear.
        return CultureBody(bitMask0, field0, field1, field2, null)
    }

    override fun serialize(encoder: Encoder, value: CultureBody) {
        val structure = encoder.beginStructure(descriptor)
        CultureBody.`write$Self`(value, structure, descriptor)
        structure.endStructure(descriptor)
    }
}
