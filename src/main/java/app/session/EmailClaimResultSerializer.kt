/*
 * Serializes EmailClaimResult, whose four elements are all optional: a nullable nested ClaimResult
 * at index 0, and the strings code, message and traceId at indices 1 to 3. Decoding fills only the
 * elements present in the input and takes the rest from a default-constructed EmailClaimResult.
 * Encoding compares each value with that same default and skips unchanged ones unless the format
 * asks for defaults. A value omitted on write is therefore restored on read. The nested element
 * delegates to ClaimResultSerializer, so its two required fields still apply inside a non-null
 * result.
 */
package app.session

import com.zenridor.feature.emailsubscriptionvalidation.internal.data.ClaimResult
import com.zenridor.feature.emailsubscriptionvalidation.internal.data.EmailClaimResult
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object EmailClaimResultSerializer : GeneratedSerializer<EmailClaimResult> {

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor(
            "com.zenridor.feature.emailsubscriptionvalidation.internal.data.EmailClaimResult"
        ) {
            // The nullable descriptor lets the input carry an explicit null for result, which
            // decodes as null rather than failing.
            element("result", ClaimResultSerializer.nullable.descriptor, isOptional = true)
            element<String>("code", isOptional = true)
            element<String>("message", isOptional = true)
            element<String>("traceId", isOptional = true)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf<KSerializer<*>>(
            ClaimResultSerializer.nullable,
            String.serializer(),
            String.serializer(),
            String.serializer(),
        )

    override fun deserialize(decoder: Decoder): EmailClaimResult {
        val dec = decoder.beginStructure(descriptor)

        // A separate flag is needed because null is a valid decoded value for result. For example,
        // input with result set to null must yield null even if the default is non-null, while an
        // absent result must yield the default.
        var resultSeen = false
        var result: ClaimResult? = null
        var code: String? = null
        var message: String? = null
        var traceId: String? = null

        loop@ while (true) {
            when (val idx = dec.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    // The value decoded so far is passed as the previous value, which the decoder
                    // receives on a repeated key.
                    result = dec.decodeNullableSerializableElement(
                        descriptor,
                        0,
                        ClaimResultSerializer,
                        result,
                    )
                    resultSeen = true
                }
                // decodeStringElement never returns null, so for these three a null local below
                // can only mean the element was absent.
                1 -> code = dec.decodeStringElement(descriptor, 1)
                2 -> message = dec.decodeStringElement(descriptor, 2)
                3 -> traceId = dec.decodeStringElement(descriptor, 3)
                else -> throw UnknownFieldException(idx)
            }
        }

        dec.endStructure(descriptor)
        // Elements missing from the input take the class's own default values.
        val defaults = EmailClaimResult()
        // Arguments are passed by position, so they must stay in the constructor's parameter
        // order: result, code, message, traceId.
        return EmailClaimResult(
            if (resultSeen) result else defaults.result,
            code ?: defaults.code,
            message ?: defaults.message,
            traceId ?: defaults.traceId,
        )
    }

    override fun serialize(encoder: Encoder, value: EmailClaimResult) {
        val enc = encoder.beginStructure(descriptor)
        // Elements equal to their defaults are written only when the format asks for defaults.
        val defaults = EmailClaimResult()
        // For example, if value.result equals the default and the format does not encode defaults,
        // index 0 is left out. Decoding then restores it from the default, so the round trip keeps
        // the value.
        if (enc.shouldEncodeElementDefault(descriptor, 0) || value.result != defaults.result) {
            enc.encodeNullableSerializableElement(
                descriptor,
                0,
                ClaimResultSerializer,
                value.result,
            )
        }
        // Comparison uses equals, so a code that equals the default string is skipped just like
        // the unchanged default itself.
        if (enc.shouldEncodeElementDefault(descriptor, 1) || value.code != defaults.code) {
            enc.encodeStringElement(descriptor, 1, value.code)
        }
        if (enc.shouldEncodeElementDefault(descriptor, 2) || value.message != defaults.message) {
            enc.encodeStringElement(descriptor, 2, value.message)
        }
        if (enc.shouldEncodeElementDefault(descriptor, 3) || value.traceId != defaults.traceId) {
            enc.encodeStringElement(descriptor, 3, value.traceId)
        }
        // Any element skipped above is simply absent from the output. This relies on the
        // descriptor marking every element optional.
        enc.endStructure(descriptor)
    }
}
