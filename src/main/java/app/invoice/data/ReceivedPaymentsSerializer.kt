/*
 * Serializes ReceivedPayments with kotlinx.serialization as a structure whose single required
 * element is "payments". deserialize asks the decoder for element indexes until it reports the
 * end, storing the decoded list and setting a seen-fields bit. It then passes both to the
 * ReceivedPayments constructor. serialize opens a structure, lets write$Self emit the fields and
 * closes it. Index 0 in the descriptor, in childSerializers and in the decode loop all refer to
 * that same element.
 */
package app.invoice.data

import com.zenridor.feature.invoicestorage.internal.db.entities.ReceivedPayments
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object ReceivedPaymentsSerializer : GeneratedSerializer<ReceivedPayments> {
    override val descriptor: SerialDescriptor = run {
        val elementsCount = 1
        val serialName = "com.zenridor.feature.invoicestorage.internal.db.entities.ReceivedPayments"
        PluginGeneratedSerialDescriptor(serialName, this, elementsCount).apply {
            addElement("payments", false)
        }
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(ReceivedPayments.`$childSerializers`[0])
    }

    override fun deserialize(decoder: Decoder): ReceivedPayments {
        var seenFields = 0
        val localInput = decoder.beginStructure(descriptor)
        val childSerializers = ReceivedPayments.`$childSerializers`
        var payments: List<*>? = null
        var keepReading = true
        while (keepReading) {
            when (
                val localIndex = localInput
                    .decodeElementIndex(descriptor)
            ) {
                -1 -> {
                    keepReading = false
                }

                // Element 0 is "payments"; any other index throws UnknownFieldException.
                0 -> {
                    // Passing the current payments as the previous value means a duplicated key is
                    // decoded with the first list in hand; bit 0 is then set.
                    payments = localInput
                        .decodeSerializableElement(
                            descriptor,
                            0,
                            childSerializers[0],
                            payments,
                        ) as List<*>?
                    seenFields = seenFields or 0x00000001
                }

                else -> throw UnknownFieldException(
                    localIndex,
                )
            }
        }
        // This runs only after the end marker, so the format can close the structure it opened.
        localInput.endStructure(descriptor)
        return ReceivedPayments(
            seenFields,
            payments,
            null,
        )
    }

    override fun serialize(encoder: Encoder, value: ReceivedPayments) {
        val localOutput = encoder.beginStructure(
            descriptor,
        )
        ReceivedPayments.`write$Self`(value, localOutput, descriptor)
        localOutput.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
