/*
 * Serializes EmailClaimRequest, the body AccountRepository posts. It has a single required string
 * element, email, at index 0. Serialize always writes it. Deserialize reads indices until
 * DECODE_DONE, throws on any index other than 0, and raises a missing-field error if email never
 * appeared.
 */
package app.session

import com.zenridor.feature.emailsubscriptionvalidation.internal.data.EmailClaimRequest
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object EmailClaimRequestSerializer : GeneratedSerializer<EmailClaimRequest> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.zenridor.feature.emailsubscriptionvalidation.internal.data.EmailClaimRequest") {
            element<String>("email")
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf<KSerializer<*>>(String.serializer())

    override fun deserialize(decoder: Decoder): EmailClaimRequest {
        val dec = decoder.beginStructure(descriptor)
        // With only one element, seen is simply set to 1 rather than OR-ed. A repeated email key
        // keeps it at 1, and the last value wins.
        var seen = 0
        var email: String? = null
        while (true) {
            when (val index = dec.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> {
                    email = dec.decodeStringElement(descriptor, 0)
                    seen = 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        dec.endStructure(descriptor)
        // The email element is required.
        if (seen != 1) throwMissingFieldException(seen, 1, descriptor)
        // Reaching this line means seen is 1, so email was assigned a decoded string and the !!
        // holds.
        return EmailClaimRequest(email = email!!)
    }

    override fun serialize(encoder: Encoder, value: EmailClaimRequest) {
        val enc = encoder.beginStructure(descriptor)
        // The email is written as-is, even when empty. Nothing here checks its contents.
        enc.encodeStringElement(descriptor, 0, value.email)
        enc.endStructure(descriptor)
    }
}
