/*
 * Decodes and encodes InvoiceDataEntity, which nests an Account, an Invoice and TemplateParams
 * next to the plain Culture, IsPreview and Logo elements. The three nested values are delegated to
 * AccountSerializer, InvoiceSerializer and TemplateParamsSerializer, so the whole object graph is
 * read in one pass through the same decoder. deserialize fills six locals and a six-bit mask, then
 * calls the InvoiceDataEntity constructor. serialize puts InvoiceDataEntity's write$Self between
 * beginStructure and endStructure.
 */
@file:OptIn(InternalSerializationApi::class)

package preview.serializer

import com.zenridor.feature.preview.data.entity.Account
import com.zenridor.feature.preview.data.entity.Invoice
import com.zenridor.feature.preview.data.entity.InvoiceDataEntity
import com.zenridor.feature.preview.data.entity.TemplateParams
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object InvoiceDataEntitySerializer : GeneratedSerializer<InvoiceDataEntity> {
    override val descriptor: SerialDescriptor = run {
        // The count of 6 covers indices 0 to 5, and the mask bits run from 1 to 32 to match.
        val serialDescriptor = PluginGeneratedSerialDescriptor("com.zenridor.feature.preview.data.entity.InvoiceDataEntity", this, 6)
        serialDescriptor.addElement("Account", false)
        serialDescriptor.addElement("Culture", false)
        serialDescriptor.addElement("Invoice", false)
        serialDescriptor.addElement("IsPreview", false)
        serialDescriptor.addElement("Logo", false)
        serialDescriptor.addElement("TemplateParams", false)
        serialDescriptor
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // The order follows the descriptor: Account 0, Culture 1, Invoice 2, IsPreview 3, Logo 4,
        // TemplateParams 5. Swapping two entries would give the descriptor the wrong element
        // descriptors for those indices.
        return arrayOf(AccountSerializer, String.serializer(), InvoiceSerializer, Boolean.serializer(), String.serializer(), TemplateParamsSerializer)
    }

    override fun deserialize(decoder: Decoder): InvoiceDataEntity {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        var decoding = true
        // one bit per element that has been read
        var seenFields = 0
        var account: Account? = null
        var culture: String? = null
        var invoice: Invoice? = null
        // The primitive Boolean starts at false, so an absent IsPreview cannot be told apart from
        // false by its value. Only bit 8 shows whether it was read.
        var isPreview = false
        var logo: String? = null
        var templateParams: TemplateParams? = null
        while (decoding) {
            when (val decodeElementIndex = compositeDecoder.decodeElementIndex(descriptor)) {
                -1 -> decoding = false
                0 -> {
                    // Decoding of the nested structure is handed to AccountSerializer, and the
                    // value read so far goes along as previousValue.
                    account = compositeDecoder.decodeSerializableElement(descriptor, 0, AccountSerializer, account)
                    seenFields = 1 or seenFields
                }
                1 -> {
                    culture = compositeDecoder.decodeStringElement(descriptor, 1)
                    seenFields = 2 or seenFields
                }
                2 -> {
                    // InvoiceSerializer begins and ends its own 24-element structure, so this
                    // branch returns only after the whole nested invoice has been read.
                    invoice = compositeDecoder.decodeSerializableElement(descriptor, 2, InvoiceSerializer, invoice)
                    seenFields = 4 or seenFields
                }
                3 -> {
                    isPreview = compositeDecoder.decodeBooleanElement(descriptor, 3)
                    seenFields = 8 or seenFields
                }
                4 -> {
                    logo = compositeDecoder.decodeStringElement(descriptor, 4)
                    seenFields = 16 or seenFields
                }
                5 -> {
                    // TemplateParams is read in the same way as Account, through its own
                    // serializer, with the earlier value passed along.
                    templateParams = compositeDecoder.decodeSerializableElement(descriptor, 5, TemplateParamsSerializer, templateParams)
                    seenFields = 32 or seenFields
                }
                else -> throw kotlinx.serialization.UnknownFieldException(decodeElementIndex)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Reading all six elements gives mask 1+2+4+8+16+32 = 63. Missing only Logo gives 63 − 16
        // = 47, and logo is passed as null.
        return InvoiceDataEntity(seenFields, account, culture, invoice, isPreview, logo, templateParams, null as kotlinx.serialization.internal.SerializationConstructorMarker?)
    }

    override fun serialize(encoder: Encoder, value: InvoiceDataEntity) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        InvoiceDataEntity.`write$Self`(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }
}
