/*
 * Serializes ClaimResult with two required string elements: vendorProfileId at index 0 and
 * externalUserId at index 1. The descriptor fixes these indices, and childSerializers, deserialize
 * and serialize must keep the same order. Decoding accepts the elements in whatever order the
 * format yields them and records each one in a bit mask. It rejects input that lacks either
 * element. EmailClaimResultSerializer reuses this serializer, in nullable form, for its result
 * element.
 */
package app.session

import com.zenridor.feature.emailsubscriptionvalidation.internal.data.ClaimResult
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
object ClaimResultSerializer : GeneratedSerializer<ClaimResult> {

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.zenridor.feature.emailsubscriptionvalidation.internal.data.ClaimResult") {
            element<String>("vendorProfileId")
            element<String>("externalUserId")
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf<KSerializer<*>>(String.serializer(), String.serializer())

    override fun deserialize(decoder: Decoder): ClaimResult {
        val dec = decoder.beginStructure(descriptor)
        // Bit mask of decoded elements: bit 1 for index 0 and bit 2 for index 1. For example,
        // input holding only externalUserId leaves seen = 2, so the check below fails.
        var seen = 0
        var vendorProfileId: String? = null
        var externalUserId: String? = null
        while (true) {
            // The loop reads until the format reports DECODE_DONE, and any index other than 0 or 1
            // throws. If a key repeats, the later value overwrites the earlier one and the mask
            // stays the same.
            when (val idx = dec.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> {
                    vendorProfileId = dec.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    externalUserId = dec.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                else -> throw UnknownFieldException(idx)
            }
        }
        // The structure is closed before the missing-field check, so that error is raised only
        // after the whole object has been read.
        dec.endStructure(descriptor)
        // Both elements are required.
        if ((seen and 3) != 3) throwMissingFieldException(seen, 3, descriptor)
        // After the mask check both locals hold decoded strings, so the !! operators cannot throw
        // here.
        return ClaimResult(
            vendorProfileId = vendorProfileId!!,
            externalUserId = externalUserId!!
        )
    }

    /**
     * Both elements are always written, in index order, with no default skipping, because neither
     * element is optional.
     */
    override fun serialize(encoder: Encoder, value: ClaimResult) {
        val enc = encoder.beginStructure(descriptor)
        enc.encodeStringElement(descriptor, 0, value.vendorProfileId)
        enc.encodeStringElement(descriptor, 1, value.externalUserId)
        enc.endStructure(descriptor)
    }
}
