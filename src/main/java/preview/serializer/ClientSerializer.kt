/*
 * Converts a Client with five string elements to and from its encoded form through
 * kotlinx.serialization. The descriptor fixes each element's name and its index, 0 to 4, and
 * childSerializers gives one String serializer per index in the same order. deserialize reads
 * elements in whatever order the decoder reports them and records each one in a bitmask. serialize
 * hands the writing of elements to Client's write$Self. Both directions open with beginStructure
 * and close with endStructure on the same descriptor.
 */
@file:OptIn(InternalSerializationApi::class)

package preview.serializer

import com.zenridor.feature.preview.data.entity.Client
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.SerializationConstructorMarker

object ClientSerializer : GeneratedSerializer<Client> {
    override val descriptor: SerialDescriptor = run {
        // Passing this lets the descriptor take its element descriptors from childSerializers, so
        // the indices in both places must line up. The count 5 must equal the number of addElement
        // calls below.
        val serialDescriptor = PluginGeneratedSerialDescriptor("com.zenridor.feature.preview.data.entity.Client", this, 5)
        // The second argument is isOptional, and it is false for all five elements. The names are
        // the keys used in the encoded form, so it is "Address" and not "address".
        serialDescriptor.addElement("Address", false)
        serialDescriptor.addElement("CatalogId", false)
        serialDescriptor.addElement("Email", false)
        serialDescriptor.addElement("Name", false)
        serialDescriptor.addElement("Phone", false)
        serialDescriptor
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer(), String.serializer(), String.serializer(), String.serializer(), String.serializer())
    }

    override fun deserialize(decoder: Decoder): Client {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        var decoding = true
        var address: String? = null
        var catalogId: String? = null
        var email: String? = null
        var name: String? = null
        var phone: String? = null
        // one bit per element that has been read
        var seenFields = 0
        while (decoding) {
            // Indices can arrive in any order. -1 is CompositeDecoder.DECODE_DONE and ends the
            // loop. A repeated element overwrites the earlier value and sets the same bit again.
            when (val decodeElementIndex = compositeDecoder.decodeElementIndex(descriptor)) {
                -1 -> decoding = false
                0 -> {
                    address = compositeDecoder.decodeStringElement(descriptor, 0)
                    // For example, reading only Address and Phone gives 1 or 16 = 17, and reading
                    // all five gives 31.
                    seenFields = 1 or seenFields
                }
                1 -> {
                    catalogId = compositeDecoder.decodeStringElement(descriptor, 1)
                    seenFields = 2 or seenFields
                }
                2 -> {
                    email = compositeDecoder.decodeStringElement(descriptor, 2)
                    seenFields = 4 or seenFields
                }
                3 -> {
                    name = compositeDecoder.decodeStringElement(descriptor, 3)
                    seenFields = 8 or seenFields
                }
                4 -> {
                    phone = compositeDecoder.decodeStringElement(descriptor, 4)
                    seenFields = 16 or seenFields
                }
                else -> throw UnknownFieldException(decodeElementIndex)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Elements that were not read stay null here. The mask tells Client's constructor which
        // ones were read, and the typed null marker only selects this constructor overload.
        return Client(seenFields, address, catalogId, email, name, phone, null as SerializationConstructorMarker?)
    }

    override fun serialize(encoder: Encoder, value: Client) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        // This method only brackets the write: element order and content are left to Client's
        // write$Self.
        Client.`write$Self`(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }
}
