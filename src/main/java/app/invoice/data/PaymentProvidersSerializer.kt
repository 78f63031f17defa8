/*
 * Reads and writes PaymentProviders with kotlinx.serialization as a structure with one required
 * element, "providers". Decoding asks the format for element indexes in a loop, keeps the last
 * list read and a bitmask of fields seen, then builds the object through its mask-taking
 * constructor. Encoding wraps the class's write$Self between beginStructure and endStructure. The
 * descriptor's element order and the child serializer at index 0 must match the class's own field
 * order.
 */
package app.invoice.data

import com.zenridor.feature.invoicestorage.internal.db.entities.PaymentProviders
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object PaymentProvidersSerializer : GeneratedSerializer<PaymentProviders> {
    override val descriptor: SerialDescriptor = run {
        val elementsCount = 1
        val serialName = "com.zenridor.feature.invoicestorage.internal.db.entities.PaymentProviders"
        PluginGeneratedSerialDescriptor(serialName, this, elementsCount).apply {
            // Passing false declares the element as not optional.
            addElement("providers", false)
        }
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(PaymentProviders.`$childSerializers`[0])
    }

    override fun deserialize(decoder: Decoder): PaymentProviders {
        // Bit 0 records that "providers" was read, and the mask goes to the constructor.
        var seenFields = 0
        val localInput = decoder.beginStructure(descriptor)
        val childSerializers = PaymentProviders.`$childSerializers`
        var providers: List<*>? = null
        var keepReading = true
        while (keepReading) {
            when (
                val localIndex = localInput
                    .decodeElementIndex(descriptor)
            ) {
                -1 -> {
                    // A result of -1 is the decoder's signal that the structure has no more
                    // elements.
                    keepReading = false
                }

                0 -> {
                    // The earlier value is passed back in, so a repeated key is decoded with the
                    // first result as its previous value.
                    providers = localInput
                        .decodeSerializableElement(
                            descriptor,
                            0,
                            childSerializers[0],
                            providers,
                        ) as List<*>?
                    seenFields = seenFields or 0x00000001
                }

                else -> throw UnknownFieldException(
                    localIndex,
                )
            }
        }
        localInput.endStructure(descriptor)
        return PaymentProviders(
            seenFields,
            providers,
            null,
        )
    }

    override fun serialize(encoder: Encoder, value: PaymentProviders) {
        val localOutput = encoder.beginStructure(
            descriptor,
        )
        PaymentProviders.`write$Self`(value, localOutput, descriptor)
        localOutput.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
