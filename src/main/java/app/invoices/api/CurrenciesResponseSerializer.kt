/*
 * Converts CurrenciesResponse, a single-element structure holding a list, to and from its
 * serialized form. The serializer for that list is not built here but taken from
 * CurrenciesResponse.$childSerializers, so childSerializers and deserialize use the same instance
 * the data class exposes. deserialize loops over decoded indices, records the one element in a bit
 * mask and builds the response. serialize wraps CurrenciesResponse.write$Self in beginStructure
 * and endStructure.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.invoices.api

import com.zenridor.invoices.data.api.CurrenciesResponse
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

public object CurrenciesResponseSerializer : GeneratedSerializer<CurrenciesResponse> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.zenridor.invoices.data.api.CurrenciesResponse", CurrenciesResponseSerializer, 1).apply {
        addElement("currencies", isOptional = false)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    /**
     * Index 0 of $childSerializers must be the currencies list serializer, matching the single
     * element in the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        CurrenciesResponse.`$childSerializers`[0]
    )

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): CurrenciesResponse {
        var bitMask0 = 0b0
        var field0: List<CurrencyInfoRestData?>? = null
        val structure = decoder.beginStructure(descriptor)
        val childSerializers = CurrenciesResponse.`$childSerializers`
        mainLoop@ while (true) {
            when (val index = structure.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@mainLoop
                0 -> {
                    // decodeSerializableElement returns an untyped value, so the result is cast to
                    // the list type. Because of erasure the element type is not checked at this
                    // point.
                    field0 = structure.decodeSerializableElement(
                        descriptor,
                        0,
                        childSerializers[0],
                        field0
                    ) as List<CurrencyInfoRestData?>?
                    bitMask0 = bitMask0 or 0b1
                }

                else -> throw UnknownFieldException(index)
            }
        }
        structure.endStructure(descriptor)
        // bitMask0 is 0b1 when currencies was read and 0 when the payload lacked it. In the second
        // case field0 is still null.
        return CurrenciesResponse(bitMask0, field0, null)
    }

    override fun serialize(encoder: Encoder, value: CurrenciesResponse) {
        val structure = encoder.beginStructure(descriptor)
        CurrenciesResponse.`write$Self`(value, structure, descriptor)
        structure.endStructure(descriptor)
    }
}
