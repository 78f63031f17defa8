/*
 * Encodes and decodes a Discount made of a DiscountType and a BigDecimal amount. The Type element
 * goes through the serializer at index 0 of Discount.childSerializers, and the Value element goes
 * through BigDecimalToFloatSerializer. childSerializers and deserialize name the same two
 * serializers, so both directions agree. deserialize collects the two values with a two-bit mask,
 * 1 for Type and 2 for Value, before building the Discount. serialize leaves the writing of
 * elements to Discount's write$Self.
 */
@file:OptIn(InternalSerializationApi::class)

package preview.serializer

import com.zenridor.common.utils.network.BigDecimalToFloatSerializer
import com.zenridor.domain.invoices.entity.invoice.DiscountType
import com.zenridor.feature.preview.data.entity.Discount
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.SerializationConstructorMarker
import java.math.BigDecimal

object DiscountSerializer : GeneratedSerializer<Discount> {
    override val descriptor: SerialDescriptor = run {
        val serialDescriptor = PluginGeneratedSerialDescriptor("com.zenridor.feature.preview.data.entity.Discount", this, 2)
        serialDescriptor.addElement("Type", false)
        serialDescriptor.addElement("Value", false)
        serialDescriptor
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Type's serializer comes from Discount's own array rather than being named here. It is
        // the same entry that deserialize reads through kSerializerArr.
        return arrayOf(Discount.childSerializers[0], BigDecimalToFloatSerializer)
    }

    override fun deserialize(decoder: Decoder): Discount {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        // The array is fetched once before the loop, so every Type element in this call uses that
        // one serializer.
        val kSerializerArr = Discount.childSerializers
        var decoding = true
        // one bit per element that has been read
        var seenFields = 0
        var discountType: DiscountType? = null
        var bigDecimal: BigDecimal? = null
        while (decoding) {
            when (val decodeElementIndex = compositeDecoder.decodeElementIndex(descriptor)) {
                -1 -> decoding = false
                0 -> {
                    // The earlier value is passed as previousValue. The result needs a cast
                    // because the array entry is an untyped KSerializer<*>.
                    discountType = compositeDecoder.decodeSerializableElement(descriptor, 0, kSerializerArr[0], discountType) as DiscountType?
                    seenFields = 1 or seenFields
                }
                1 -> {
                    // The amount is read as a BigDecimal through the same serializer that
                    // childSerializers lists at index 1.
                    bigDecimal = compositeDecoder.decodeSerializableElement(descriptor, 1, BigDecimalToFloatSerializer, bigDecimal)
                    seenFields = 2 or seenFields
                }
                else -> throw UnknownFieldException(decodeElementIndex)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Reading both elements gives mask 3. Reading only Value gives 2 and leaves discountType
        // null.
        return Discount(seenFields, discountType, bigDecimal, null as SerializationConstructorMarker?)
    }

    override fun serialize(encoder: Encoder, value: Discount) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        Discount.`write$Self`(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }
}
