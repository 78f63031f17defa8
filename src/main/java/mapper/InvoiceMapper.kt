/*
 * Converts between the stored shape of an invoice, an InvoiceEntity with its client row and item
 * rows inside EmbeddedInvoiceEntity, and the domain Invoice, one field at a time. Discount, tax,
 * client and each item are rebuilt as new objects in both directions. The payment lists travel
 * wrapped in PaymentProviders and ReceivedPayments on the storage side and bare on the domain
 * side. Item row ids exist only in storage: they order the lines on the way in and are left null
 * on the way out.
 */
package mapper

import app.invoice.data.ClientEntity
import app.invoice.data.DiscountEntity
import app.invoice.data.EmbeddedInvoiceEntity
import app.invoice.data.InvoiceEntity
import app.invoice.data.ItemEntity
import app.invoice.data.TaxEntity
import com.zenridor.domain.invoices.entity.catalog.Client
import com.zenridor.domain.invoices.entity.catalog.Item
import com.zenridor.domain.invoices.entity.invoice.Discount
import com.zenridor.domain.invoices.entity.invoice.Invoice
import com.zenridor.domain.invoices.entity.invoice.Tax
import com.zenridor.feature.invoicestorage.internal.db.entities.PaymentProviders
import com.zenridor.feature.invoicestorage.internal.db.entities.ReceivedPayments

/**
 * Maps a stored invoice with its client and items to the domain invoice and back. The metadata is
 * storage state only: toEntity leaves it out, and callers add it with withMetadata.
 */
object InvoiceMapper {

    /**
     * with(entity.invoice) makes the bare names below read from the invoice row, while client and
     * items are taken from entity itself; the row's totalDue becomes totalDueAmount.
     */
    fun toDomain(entity: EmbeddedInvoiceEntity): Invoice = with(entity.invoice) {
        // A null discount, tax, client or payment wrapper stays null; a null wrapper gives a null
        // payment list.
        Invoice(
            id = id,
            version = version,
            date = date,
            createdOn = createdOn,
            dueDays = dueDays,
            number = number,
            notes = notes,
            status = status,
            markAsPaidDate = markAsPaidDate,
            receiptId = receiptId,
            receiptUrl = receiptUrl,
            mailStatus = mailStatus,
            mailStatusErrorMessage = mailStatusErrorMessage,
            subtotalAmount = subtotalAmount,
            discountAmount = discountAmount,
            taxAmount = taxAmount,
            totalAmount = totalAmount,
            totalDueAmount = totalDue,
            paidByProvider = paidByProvider,
            discount = discount?.let { Discount(it.value, it.type) },
            tax = tax?.let { Tax(it.percentValue, it.type, it.title) },
            acceptedPaymentProviders = acceptedPaymentProviders?.acceptedPaymentProviders,
            receivedPayments = receivedPayments?.receivedPayments,
            currency = currency,
            client = entity.client?.let { Client(it.catalogId, it.name, it.address, it.email, it.phone) },
            // Stored lines get increasing ids, so this keeps the order they were saved in.
            items = entity.items.sortedBy { it.id }.map {
                // Only these fields carry over; the row id and invoiceId stay in storage. For
                // example, rows with ids 7, 3 and 5 come out as the lines of 3, 5, 7.
                Item(
                    catalogId = it.catalogId,
                    name = it.name,
                    description = it.description,
                    unitPrice = it.unitPrice,
                    quantity = it.quantity,
                    unitType = it.unitType,
                    isTaxApplied = it.isTaxApplied,
                    discount = it.discount?.let { discount -> Discount(discount.value, discount.type) },
                )
            },
        )
    }

    /**
     * Builds the rows to store, with metadata left null; the client row carries invoice.id as its
     * first value, tying it to this invoice. Mapping the same invoice twice gives equal entities,
     * since nothing here depends on time or outside state.
     */
    fun toEntity(invoice: Invoice): EmbeddedInvoiceEntity = EmbeddedInvoiceEntity(
        invoice = InvoiceEntity(
            id = invoice.id,
            version = invoice.version,
            date = invoice.date,
            createdOn = invoice.createdOn,
            dueDays = invoice.dueDays,
            number = invoice.number,
            notes = invoice.notes,
            status = invoice.status,
            markAsPaidDate = invoice.markAsPaidDate,
            receiptId = invoice.receiptId,
            receiptUrl = invoice.receiptUrl,
            mailStatus = invoice.mailStatus,
            mailStatusErrorMessage = invoice.mailStatusErrorMessage,
            subtotalAmount = invoice.subtotalAmount,
            discountAmount = invoice.discountAmount,
            taxAmount = invoice.taxAmount,
            totalAmount = invoice.totalAmount,
            totalDue = invoice.totalDueAmount,
            paidByProvider = invoice.paidByProvider,
            discount = invoice.discount?.let { DiscountEntity(it.value, it.type) },
            tax = invoice.tax?.let { TaxEntity(it.percentValue, it.type, it.title) },
            acceptedPaymentProviders = invoice.acceptedPaymentProviders?.let(::PaymentProviders),
            receivedPayments = invoice.receivedPayments?.let(::ReceivedPayments),
            currency = invoice.currency,
        ),
        client = invoice.client?.let { ClientEntity(invoice.id, it.catalogId, it.name, it.address, it.email, it.phone) },
        // New rows: the database numbers the lines.
        items = invoice.items.map {
            // Each line gets invoice.id as invoiceId, the link back to its invoice, while the
            // item's catalogId is copied as it is.
            ItemEntity(
                id = null,
                catalogId = it.catalogId,
                invoiceId = invoice.id,
                name = it.name,
                description = it.description,
                unitPrice = it.unitPrice,
                quantity = it.quantity,
                unitType = it.unitType,
                isTaxApplied = it.isTaxApplied,
                discount = it.discount?.let { discount -> DiscountEntity(discount.value, discount.type) },
            )
        },
        metadata = null,
    )
}
