/*
 * Maps Contacts to and from a structure of four strings with lowercase keys: email is index 0,
 * phone 1, address 2 and name 3. deserialize loops on decodeElementIndex, stores each string in
 * its own local and sets bit 1 shl index in the mask. serialize puts Contacts' write$Self between
 * beginStructure and endStructure. The descriptor, childSerializers and the when branches must
 * keep the same index order, because each branch reads by a fixed index.
 */
@file:OptIn(InternalSerializationApi::class)

package preview.serializer

import com.zenridor.feature.preview.data.entity.Contacts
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

object ContactsSerializer : GeneratedSerializer<Contacts> {
    override val descriptor: SerialDescriptor = run {
        // The element count 4 must equal the four addElement calls, or the indices used below
        // would not fit the descriptor.
        val serialDescriptor = PluginGeneratedSerialDescriptor("com.zenridor.feature.preview.data.entity.Contacts", this, 4)
        serialDescriptor.addElement("email", false)
        serialDescriptor.addElement("phone", false)
        serialDescriptor.addElement("address", false)
        serialDescriptor.addElement("name", false)
        serialDescriptor
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer(), String.serializer(), String.serializer(), String.serializer())
    }

    override fun deserialize(decoder: Decoder): Contacts {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        var decoding = true
        // one bit per element that has been read
        var seenFields = 0
        var email: String? = null
        var phone: String? = null
        var address: String? = null
        var name: String? = null
        while (decoding) {
            when (val decodeElementIndex = compositeDecoder.decodeElementIndex(descriptor)) {
                -1 -> decoding = false
                0 -> {
                    email = compositeDecoder.decodeStringElement(descriptor, 0)
                    seenFields = 1 or seenFields
                }
                1 -> {
                    phone = compositeDecoder.decodeStringElement(descriptor, 1)
                    seenFields = 2 or seenFields
                }
                2 -> {
                    address = compositeDecoder.decodeStringElement(descriptor, 2)
                    seenFields = 4 or seenFields
                }
                3 -> {
                    name = compositeDecoder.decodeStringElement(descriptor, 3)
                    // After all four elements the mask is 1+2+4+8 = 15. If only name is missing,
                    // it is 7.
                    seenFields = 8 or seenFields
                }
                else -> throw UnknownFieldException(decodeElementIndex)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Elements that were never read reach the constructor as null, with their bits clear in
        // the mask.
        return Contacts(seenFields, email, phone, address, name, null as SerializationConstructorMarker?)
    }

    override fun serialize(encoder: Encoder, value: Contacts) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        Contacts.`write$Self`(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }
}
