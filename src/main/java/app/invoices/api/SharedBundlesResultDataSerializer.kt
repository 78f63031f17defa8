/*
 * Converts SharedBundlesApi.ResultData, a nested class with three string elements (live, archive
 * and latestVersion), to and from its serialized form. Element indices 0 to 2 come from the
 * descriptor, and childSerializers and the when branches follow the same order. deserialize
 * collects the strings in any order and marks each one seen with a bit. serialize delegates to
 * ResultData.write$Self inside a single begin/end structure pair.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.invoices.api

import com.zenridor.invoices.data.api.SharedBundlesApi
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

public object SharedBundlesResultDataSerializer : GeneratedSerializer<SharedBundlesApi.ResultData> {
    /**
     * The serial name includes the enclosing SharedBundlesApi, so it differs from the class's
     * simple name.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.zenridor.invoices.data.api.SharedBundlesApi.ResultData", SharedBundlesResultDataSerializer, 3).apply {
        addElement("live", isOptional = false)
        addElement("archive", isOptional = false)
        addElement("latestVersion", isOptional = false)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    /**
     * All three are non-null strings, so an explicit null for any of them is not accepted.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer,
        StringSerializer,
        StringSerializer
    )

    override fun deserialize(decoder: Decoder): SharedBundlesApi.ResultData {
        // Bits follow element indices. For example, a payload holding live and latestVersion but
        // not archive yields bitMask0 = 0b101, and field1 stays null.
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
                    // Each branch overwrites its field, so if a key appears twice, its last value
                    // wins.
                    field2 = structure.decodeStringElement(descriptor, 2)
                    bitMask0 = bitMask0 or 0b100
                }

                else -> throw UnknownFieldException(index)
            }
        }
        structure.endStructure(descriptor)
        // The collected strings and the presence mask are passed together, in index order, to the
        // ResultData constructor.
        return SharedBundlesApi.ResultData(bitMask0, field0, field1, field2, null)
    }

    override fun serialize(encoder: Encoder, value: SharedBundlesApi.ResultData) {
        val structure = encoder.beginStructure(descriptor)
        SharedBundlesApi.ResultData.`write$Self`(value, structure, descriptor)
        structure.endStructure(descriptor)
    }
}
