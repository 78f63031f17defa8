/*
 * Converts Tax to and from kotlinx.serialization formats as a structure of three elements: Name as
 * a string, PercentValue as a BigDecimal through BigDecimalToFloatSerializer, and Type through
 * Tax's own child serializer. Writing is handed to Tax's write$Self function inside one structure.
 * Reading loops over element indices in whatever order the decoder gives them, records each field
 * read in a bit mask, and passes the mask with the values to the Tax constructor.
 */
@file:OptIn(InternalSerializationApi::class)

package preview.serializer

import com.zenridor.common.utils.network.BigDecimalToFloatSerializer
import com.zenridor.domain.invoices.entity.invoice.TaxType
import com.zenridor.feature.preview.data.entity.Tax
import java.math.BigDecimal
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

internal object TaxSerializer : GeneratedSerializer<Tax> {

    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.zenridor.feature.preview.data.entity.Tax", this, 3).apply {
            // The false flags mark all three elements as not optional.
            addElement("Name", false)
            addElement("PercentValue", false)
            addElement("Type", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Index 2 is the Type element's position, so the Type serializer comes from Tax itself
        // while the other two are fixed here.
        val typeSerializer = Tax.`$childSerializers`[2]
        return arrayOf<KSerializer<*>>(StringSerializer, BigDecimalToFloatSerializer, typeSerializer)
    }

    override fun serialize(
        encoder: Encoder,
        value: Tax
    ) {
        // write$Self writes into this composite, and endStructure must follow on the same one so
        // the format can close the structure.
        val composite = encoder.beginStructure(descriptor)
        Tax.`write$Self$preview_release`(value, composite, descriptor)
        composite.endStructure(descriptor)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): Tax {
        val composite = decoder.beginStructure(descriptor)
        val childSerializers = Tax.`$childSerializers`
        var name: String? = null
        var percentValue: BigDecimal? = null
        var type: TaxType? = null
        var readMore = true
        // Bit mask of the fields read so far.
        var seenFields = 0
        // The loop stops only on DECODE_DONE, so a repeated element overwrites the value read
        // earlier.
        while (readMore) {
            // Any index other than DECODE_DONE, 0, 1 or 2 throws UnknownFieldException.
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> readMore = false
                0 -> {
                    name = composite.decodeStringElement(descriptor, 0)
                    seenFields = seenFields or 1
                }
                1 -> {
                    // The current percentValue goes in as the previous value for a repeated
                    // element.
                    percentValue = composite.decodeSerializableElement(
                        descriptor,
                        1,
                        BigDecimalToFloatSerializer,
                        percentValue
                    )
                    seenFields = seenFields or 2
                }
                2 -> {
                    type = composite.decodeSerializableElement(
                        descriptor,
                        2,
                        childSerializers[2] as KSerializer<TaxType>,
                        type
                    )
                    seenFields = seenFields or 4
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // seenFields goes first; for example, input with Name and Type but no PercentValue gives 1
        // or 4 = 5, with percentValue still null.
        return Tax(seenFields, name, percentValue, type, null)
    }
}
