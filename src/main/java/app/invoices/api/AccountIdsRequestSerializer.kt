/*
 * Converts AccountIdsRequest to and from its six-element serialized form for
 * kotlinx.serialization. The descriptor fixes each element's name and index. childSerializers
 * gives one serializer per index in that same order. deserialize accepts elements in whatever
 * order the decoder yields them, and serialize hands the writing to AccountIdsRequest.write$Self
 * between beginStructure and endStructure. The descriptor, the serializer array and the when
 * branches all use indices 0 to 5, so a change to one must be made to all three.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.invoices.api

import com.zenridor.invoices.data.api.AccountIdsRequest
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

public object AccountIdsRequestSerializer : GeneratedSerializer<AccountIdsRequest> {
    /**
     * Elements are registered in index order, with userId at 0 and pushToken at 5. All six are
     * marked non-optional, so the descriptor lists every key as required even though four of them
     * accept null values.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.zenridor.invoices.data.api.AccountIdsRequest", AccountIdsRequestSerializer, 6).apply {
        addElement("userId", isOptional = false)
        addElement("accountId", isOptional = false)
        addElement("idfa", isOptional = false)
        addElement("appsflyerId", isOptional = false)
        addElement("firebaseId", isOptional = false)
        addElement("pushToken", isOptional = false)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    /**
     * Indices 0 and 1 take plain strings and indices 2 to 5 take nullable strings, so an explicit
     * null is accepted only for the last four.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer,
        StringSerializer,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable
    )

    override fun deserialize(decoder: Decoder): AccountIdsRequest {
        // Each decoded element sets bit (1 shl index) in bitMask0. For example, a payload with
        // only userId and accountId leaves the mask at 0b11, and the mask goes to the constructor
        // together with the collected values.
        var bitMask0 = 0b0
        var field0: String? = null
        var field1: String? = null
        var field2: String? = null
        var field3: String? = null
        var field4: String? = null
        var field5: String? = null
        val structure = decoder.beginStructure(descriptor)
        mainLoop@ while (true) {
            when (val index = structure.decodeElementIndex(descriptor)) {
                // DECODE_DONE ends the loop. Any index other than 0 to 5 ends decoding with
                // UnknownFieldException.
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
                    // The current field value is passed as the previous value. If the key appears
                    // twice, the later decode replaces the earlier string.
                    field2 = structure.decodeNullableSerializableElement(
                        descriptor,
                        2,
                        StringSerializer,
                        field2
                    )
                    bitMask0 = bitMask0 or 0b100
                }

                3 -> {
                    field3 = structure.decodeNullableSerializableElement(
                        descriptor,
                        3,
                        StringSerializer,
                        field3
                    )
                    bitMask0 = bitMask0 or 0b1000
                }

                4 -> {
                    field4 = structure.decodeNullableSerializableElement(
                        descriptor,
                        4,
                        StringSerializer,
                        field4
                    )
                    bitMask0 = bitMask0 or 0b10000
                }

                5 -> {
                    field5 = structure.decodeNullableSerializableElement(
                        descriptor,
                        5,
                        StringSerializer,
                        field5
                    )
                    bitMask0 = bitMask0 or 0b100000
                }

                else -> throw UnknownFieldException(index)
            }
        }
        structure.endStructure(descriptor)
        // Fields that were never seen are still null here, and only bitMask0 distinguishes an
        // absent element from an explicit null.
        return AccountIdsRequest(bitMask0, field0, field1, field2, field3, field4, field5, null)
    }

    override fun serialize(encoder: Encoder, value: AccountIdsRequest) {
        val structure = encoder.beginStructure(descriptor)
        AccountIdsRequest.`write$Self`(value, structure, descriptor)
        structure.endStructure(descriptor)
    }
}
