/*
 * Reads and writes one InvoiceItem line. It has the texts Description, Name and UnitType, a
 * nullable Details, a nested Discount, a tax flag, and Quantity and UnitPrice as BigDecimal
 * through BigDecimalToFloatSerializer. deserialize keeps one local per element and ORs bit 1 shl
 * index into a mask for each element read, then hands both to InvoiceItem's constructor. serialize
 * passes InvoiceItem's write$Self between beginStructure and endStructure. The eight indices in
 * the descriptor, childSerializers and the when branches must stay aligned.
 */
@file:OptIn(InternalSerializationApi::class)

package preview.serializer

import com.zenridor.common.utils.network.BigDecimalToFloatSerializer
import com.zenridor.feature.preview.data.entity.Discount
import com.zenridor.feature.preview.data.entity.InvoiceItem
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.SerializationConstructorMarker
import java.math.BigDecimal

object InvoiceItemSerializer : GeneratedSerializer<InvoiceItem> {
    override val descriptor: SerialDescriptor = run {
        val serialDescriptor = PluginGeneratedSerialDescriptor("com.zenridor.feature.preview.data.entity.InvoiceItem", this, 8)
        serialDescriptor.addElement("Description", false)
        // Details is not marked optional, but its value may be null. Being optional and being
        // nullable are separate properties in the descriptor.
        serialDescriptor.addElement("Details", false)
        serialDescriptor.addElement("Discount", false)
        serialDescriptor.addElement("IsTaxApplied", false)
        serialDescriptor.addElement("Name", false)
        serialDescriptor.addElement("Quantity", false)
        serialDescriptor.addElement("UnitPrice", false)
        serialDescriptor.addElement("UnitType", false)
        serialDescriptor
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Index 1 uses the nullable wrapper so the descriptor reports Details as nullable.
        // deserialize instead calls decodeNullableSerializableElement with the plain String
        // serializer, which handles the null case itself.
        return arrayOf(String.serializer(), String.serializer().nullable, DiscountSerializer, Boolean.serializer(), String.serializer(), BigDecimalToFloatSerializer, BigDecimalToFloatSerializer, String.serializer())
    }

    override fun deserialize(decoder: Decoder): InvoiceItem {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        var description: String? = null
        var details: String? = null
        var decoding = true
        // one bit per element that has been read
        var seenFields = 0
        var discount: Discount? = null
        // This stays false until IsTaxApplied is read. Bit 8 in the mask is the only way to tell
        // whether it was read.
        var isTaxApplied = false
        var name: String? = null
        var quantity: BigDecimal? = null
        var unitPrice: BigDecimal? = null
        var unitType: String? = null
        while (decoding) {
            when (val decodeElementIndex = compositeDecoder.decodeElementIndex(descriptor)) {
                -1 -> decoding = false
                0 -> {
                    description = compositeDecoder.decodeStringElement(descriptor, 0)
                    seenFields = 1 or seenFields
                }
                1 -> {
                    // A null in the input is kept as null and still sets bit 2. So "present but
                    // null" differs from "absent" only in the mask.
                    details = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, String.serializer(), details)
                    seenFields = 2 or seenFields
                }
                2 -> {
                    // The nested Type/Value pair is read through DiscountSerializer, and the
                    // earlier discount is passed as previousValue.
                    discount = compositeDecoder.decodeSerializableElement(descriptor, 2, DiscountSerializer, discount)
                    seenFields = 4 or seenFields
                }
                3 -> {
                    isTaxApplied = compositeDecoder.decodeBooleanElement(descriptor, 3)
                    seenFields = 8 or seenFields
                }
                4 -> {
                    name = compositeDecoder.decodeStringElement(descriptor, 4)
                    seenFields = 16 or seenFields
                }
                5 -> {
                    // Quantity and UnitPrice share BigDecimalToFloatSerializer, the same object
                    // that childSerializers lists at indices 5 and 6.
                    quantity = compositeDecoder.decodeSerializableElement(descriptor, 5, BigDecimalToFloatSerializer, quantity)
                    seenFields = 32 or seenFields
                }
                6 -> {
                    unitPrice = compositeDecoder.decodeSerializableElement(descriptor, 6, BigDecimalToFloatSerializer, unitPrice)
                    seenFields = 64 or seenFields
                }
                7 -> {
                    // UnitType is the last index. Its bit 128 is the highest in this mask.
                    unitType = compositeDecoder.decodeStringElement(descriptor, 7)
                    seenFields = 128 or seenFields
                }
                else -> throw UnknownFieldException(decodeElementIndex)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Reading all eight elements gives mask 255. An item with no Details key gives 255 − 2 =
        // 253, with details null.
        return InvoiceItem(seenFields, description, details, discount, isTaxApplied, name, quantity, unitPrice, unitType, null as SerializationConstructorMarker?)
    }

    override fun serialize(encoder: Encoder, value: InvoiceItem) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        InvoiceItem.`write$Self`(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }
}
