/*
 * Maps the 24-element Invoice to and from its encoded form: client, dates, amounts, items,
 * payments, mail and payment status, and a version number. Nested parts go to ClientSerializer,
 * DiscountSerializer and TaxSerializer, dates to DateSerializer, and money amounts to
 * BigDecimalToFloatSerializer. The Items, MailStatus, ReceivedPayments and Status elements use
 * entries of Invoice.childSerializers. deserialize reads elements in any order into 24 locals and
 * a 24-bit mask, then passes everything to Invoice's constructor. serialize wraps Invoice's
 * write$Self in beginStructure and endStructure.
 */
@file:OptIn(InternalSerializationApi::class)

package preview.serializer

import com.zenridor.common.utils.network.BigDecimalToFloatSerializer
import com.zenridor.common.utils.network.DateSerializer
import com.zenridor.domain.invoices.entity.invoice.InvoiceMailStatus
import com.zenridor.domain.invoices.entity.invoice.InvoiceStatus
import com.zenridor.feature.preview.data.entity.Client
import com.zenridor.feature.preview.data.entity.Discount
import com.zenridor.feature.preview.data.entity.Invoice
import com.zenridor.feature.preview.data.entity.Tax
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
import java.util.Date

object InvoiceSerializer : GeneratedSerializer<Invoice> {
    override val descriptor: SerialDescriptor = run {
        // 24 must equal the number of addElement calls. The mask needs one bit per element, so
        // indices run from 0 to 23 and bits from 1 to 8388608.
        val serialDescriptor = PluginGeneratedSerialDescriptor("com.zenridor.feature.preview.data.entity.Invoice", this, 24)
        serialDescriptor.addElement("Client", false)
        serialDescriptor.addElement("CreatedOn", false)
        serialDescriptor.addElement("CurrencyCode", false)
        serialDescriptor.addElement("Date", false)
        serialDescriptor.addElement("Discount", false)
        serialDescriptor.addElement("DiscountAmount", false)
        serialDescriptor.addElement("DueDateStatus", false)
        // DueDays, MailStatus, PaidDate and Status are the only elements passed true for
        // isOptional. Every other element is passed false.
        serialDescriptor.addElement("DueDays", true)
        serialDescriptor.addElement("IsDeleted", false)
        serialDescriptor.addElement("Items", false)
        serialDescriptor.addElement("MailStatus", true)
        serialDescriptor.addElement("MailStatusErrorMessage", false)
        serialDescriptor.addElement("MarkAsPaidDate", false)
        serialDescriptor.addElement("Notes", false)
        serialDescriptor.addElement("Number", false)
        serialDescriptor.addElement("PaidDate", true)
        serialDescriptor.addElement("ReceivedPayments", false)
        // Status is marked optional, but its serializer at index 17 is not wrapped as nullable,
        // unlike DueDays, MailStatus and PaidDate.
        serialDescriptor.addElement("Status", true)
        serialDescriptor.addElement("SubtotalAmount", false)
        serialDescriptor.addElement("Tax", false)
        serialDescriptor.addElement("TaxAmount", false)
        serialDescriptor.addElement("TotalAmount", false)
        serialDescriptor.addElement("TotalDue", false)
        serialDescriptor.addElement("Version", false)
        serialDescriptor
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Entries 9, 10, 16 and 17 come from this array, and every other position names its
        // serializer directly. The cast at index 10 is needed because nullable is defined only for
        // KSerializer<T> with T : Any, and array entries are KSerializer<*>.
        val kSerializerArr = Invoice.childSerializers
        return arrayOf(
            ClientSerializer,
            DateSerializer,
            String.serializer(),
            DateSerializer,
            DiscountSerializer,
            BigDecimalToFloatSerializer,
            String.serializer(),
            Int.serializer().nullable,
            Boolean.serializer(),
            kSerializerArr[9],
            (kSerializerArr[10] as KSerializer<Any>).nullable,
            String.serializer(),
            DateSerializer,
            String.serializer(),
            String.serializer(),
            DateSerializer.nullable,
            kSerializerArr[16],
            kSerializerArr[17],
            BigDecimalToFloatSerializer,
            TaxSerializer,
            BigDecimalToFloatSerializer,
            BigDecimalToFloatSerializer,
            BigDecimalToFloatSerializer,
            Int.serializer()
        )
    }

    override fun deserialize(decoder: Decoder): Invoice {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        // The array is fetched once and reused by the branches for indices 9, 10, 16 and 17.
        val kSerializerArr = Invoice.childSerializers
        var decoding = true
        // one bit per element that has been read
        var seenFields = 0
        var client: Client? = null
        var createdOn: Date? = null
        var currencyCode: String? = null
        var date: Date? = null
        var discount: Discount? = null
        var discountAmount: BigDecimal? = null
        var dueDateStatus: String? = null
        var dueDays: Int? = null
        // isDeleted and version start at false and 0, so those values alone cannot show that an
        // element was missing. Bits 256 and 8388608 show it.
        var isDeleted = false
        // Items land in list. Its element type is not known here, hence List<*> and the cast after
        // decoding.
        var list: List<*>? = null
        var mailStatus: InvoiceMailStatus? = null
        var mailStatusErrorMessage: String? = null
        var markAsPaidDate: Date? = null
        var notes: String? = null
        var number: String? = null
        var paidDate: Date? = null
        var receivedPayments: List<*>? = null
        var status: InvoiceStatus? = null
        var subtotalAmount: BigDecimal? = null
        var tax: Tax? = null
        var taxAmount: BigDecimal? = null
        var totalAmount: BigDecimal? = null
        var totalDue: BigDecimal? = null
        var version = 0
        while (decoding) {
            when (val decodeElementIndex = compositeDecoder.decodeElementIndex(descriptor)) {
                -1 -> decoding = false
                0 -> {
                    // The client is read as a nested structure through ClientSerializer, which
                    // uses its own five-bit mask.
                    client = compositeDecoder.decodeSerializableElement(descriptor, 0, ClientSerializer, client)
                    seenFields = 1 or seenFields
                }
                1 -> {
                    // DateSerializer is shared by CreatedOn, Date and MarkAsPaidDate. PaidDate
                    // uses it too, but through the nullable decode path.
                    createdOn = compositeDecoder.decodeSerializableElement(descriptor, 1, DateSerializer, createdOn)
                    seenFields = 2 or seenFields
                }
                2 -> {
                    currencyCode = compositeDecoder.decodeStringElement(descriptor, 2)
                    seenFields = 4 or seenFields
                }
                3 -> {
                    date = compositeDecoder.decodeSerializableElement(descriptor, 3, DateSerializer, date)
                    seenFields = 8 or seenFields
                }
                4 -> {
                    discount = compositeDecoder.decodeSerializableElement(descriptor, 4, DiscountSerializer, discount)
                    seenFields = 16 or seenFields
                }
                5 -> {
                    // DiscountAmount, SubtotalAmount, TaxAmount, TotalAmount and TotalDue all go
                    // through BigDecimalToFloatSerializer, matching childSerializers.
                    discountAmount = compositeDecoder.decodeSerializableElement(descriptor, 5, BigDecimalToFloatSerializer, discountAmount)
                    seenFields = 32 or seenFields
                }
                6 -> {
                    dueDateStatus = compositeDecoder.decodeStringElement(descriptor, 6)
                    seenFields = 64 or seenFields
                }
                7 -> {
                    // An explicit null keeps dueDays null and still sets bit 128. An absent
                    // DueDays leaves both the value and the bit untouched.
                    dueDays = compositeDecoder.decodeNullableSerializableElement(descriptor, 7, Int.serializer(), dueDays)
                    seenFields = 128 or seenFields
                }
                8 -> {
                    isDeleted = compositeDecoder.decodeBooleanElement(descriptor, 8)
                    seenFields = 256 or seenFields
                }
                9 -> {
                    // The earlier list is passed as previousValue, and the result is cast because
                    // the serializer from the array is untyped.
                    list = compositeDecoder.decodeSerializableElement(descriptor, 9, kSerializerArr[9], list) as List<*>?
                    seenFields = 512 or seenFields
                }
                10 -> {
                    // This passes the raw array entry, not the nullable wrapper that
                    // childSerializers builds, because decodeNullableSerializableElement deals
                    // with null itself.
                    mailStatus = compositeDecoder.decodeNullableSerializableElement(descriptor, 10, kSerializerArr[10], mailStatus) as InvoiceMailStatus?
                    seenFields = 1024 or seenFields
                }
                11 -> {
                    // MailStatusErrorMessage is read as a plain string and is not nullable, unlike
                    // MailStatus beside it.
                    mailStatusErrorMessage = compositeDecoder.decodeStringElement(descriptor, 11)
                    seenFields = 2048 or seenFields
                }
                12 -> {
                    markAsPaidDate = compositeDecoder.decodeSerializableElement(descriptor, 12, DateSerializer, markAsPaidDate)
                    seenFields = 4096 or seenFields
                }
                13 -> {
                    notes = compositeDecoder.decodeStringElement(descriptor, 13)
                    seenFields = 8192 or seenFields
                }
                14 -> {
                    number = compositeDecoder.decodeStringElement(descriptor, 14)
                    seenFields = 16384 or seenFields
                }
                15 -> {
                    // This follows the same nullable pattern as DueDays: a null value or an absent
                    // key leaves paidDate null, and only the bit 32768 tells the two apart.
                    paidDate = compositeDecoder.decodeNullableSerializableElement(descriptor, 15, DateSerializer, paidDate)
                    seenFields = 32768 or seenFields
                }
                16 -> {
                    // ReceivedPayments, like Items, relies on a list serializer from
                    // Invoice.childSerializers.
                    receivedPayments = compositeDecoder.decodeSerializableElement(descriptor, 16, kSerializerArr[16], receivedPayments) as List<*>?
                    seenFields = 65536 or seenFields
                }
                17 -> {
                    // Status uses the non-null decode path even though it is marked optional. When
                    // Status is absent, status stays null and bit 131072 stays clear.
                    status = compositeDecoder.decodeSerializableElement(descriptor, 17, kSerializerArr[17], status) as InvoiceStatus?
                    seenFields = 131072 or seenFields
                }
                18 -> {
                    subtotalAmount = compositeDecoder.decodeSerializableElement(descriptor, 18, BigDecimalToFloatSerializer, subtotalAmount)
                    seenFields = 262144 or seenFields
                }
                19 -> {
                    // Tax is a nested structure read through TaxSerializer, which childSerializers
                    // also lists at index 19.
                    tax = compositeDecoder.decodeSerializableElement(descriptor, 19, TaxSerializer, tax)
                    seenFields = 524288 or seenFields
                }
                20 -> {
                    taxAmount = compositeDecoder.decodeSerializableElement(descriptor, 20, BigDecimalToFloatSerializer, taxAmount)
                    seenFields = 1048576 or seenFields
                }
                21 -> {
                    totalAmount = compositeDecoder.decodeSerializableElement(descriptor, 21, BigDecimalToFloatSerializer, totalAmount)
                    seenFields = 2097152 or seenFields
                }
                22 -> {
                    totalDue = compositeDecoder.decodeSerializableElement(descriptor, 22, BigDecimalToFloatSerializer, totalDue)
                    seenFields = 4194304 or seenFields
                }
                23 -> {
                    // Version is a primitive Int read directly, so no previous value is passed.
                    version = compositeDecoder.decodeIntElement(descriptor, 23)
                    seenFields = 8388608 or seenFields
                }
                else -> throw UnknownFieldException(decodeElementIndex)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // With all 24 elements read the mask is 2^24 − 1 = 16777215. With only the four optional
        // ones missing (bits 128, 1024, 32768 and 131072, which sum to 164992) it is 16612223.
        return Invoice(seenFields, client, createdOn, currencyCode, date, discount, discountAmount, dueDateStatus, dueDays, isDeleted, list, mailStatus, mailStatusErrorMessage, markAsPaidDate, notes, number, paidDate, receivedPayments, status, subtotalAmount, tax, taxAmount, totalAmount, totalDue, version, null as SerializationConstructorMarker?)
    }

    override fun serialize(encoder: Encoder, value: Invoice) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        // Element writing, including any handling of optional elements on output, is left to
        // Invoice's write$Self. This method only opens and closes the structure.
        Invoice.`write$Self`(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }
}
