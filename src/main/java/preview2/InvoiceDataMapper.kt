/*
 * Converts a domain Invoice, optional account data and an optional logo URI into the
 * InvoiceDataEntity used for the preview. The entity is always flagged as a preview and gets
 * default template params. Missing text fields fall back to empty strings and missing dates fall
 * back to the current time. Missing discounts and taxes fall back to zero-valued defaults, so
 * those fields carry no nulls.
 */
package preview2

import com.zenridor.common.stylekit.format.DateFormatter
import com.zenridor.common.stylekit.format.formatDueDate
import com.zenridor.common.utils.locale.TaxName
import com.zenridor.domain.invoices.entity.invoice.DiscountType
import com.zenridor.domain.invoices.entity.invoice.Invoice
import com.zenridor.domain.invoices.entity.invoice.TaxType
import com.zenridor.domain.invoices.entity.invoice.currencyCode
import com.zenridor.domain.invoices.entity.invoice.totalDue
import com.zenridor.feature.preview.data.entity.Account
import com.zenridor.feature.preview.data.entity.Contacts
import com.zenridor.feature.preview.data.entity.Discount
import com.zenridor.feature.preview.data.entity.InvoiceDataEntity
import com.zenridor.feature.preview.data.entity.InvoiceItem
import com.zenridor.feature.preview.data.entity.Tax
import com.zenridor.feature.preview.data.entity.TemplateParams
import java.math.BigDecimal
import java.util.Date
import app.account.epics.AccountData

/**
 * Holds only the date formatter, which produces the dueDateStatus text from the invoice.
 */
class InvoiceDataMapper(
    private val dateFormatter: DateFormatter
) {

    /**
     * Culture has its underscores replaced with hyphens, so en_US becomes en-US, and null gives an
     * empty string; the same value goes to both the account and the top-level entity. Without
     * account data the business name is a fixed placeholder, while the contact fields become
     * empty. Tax takes its name from TaxName and defaults to zero INCLUSIVE. Received payments
     * become an empty list when null, and isDeleted is always false.
     */
    internal fun mapToEntity(
        invoice: Invoice,
        accountData: AccountData?,
        logoUri: String?
    ) = InvoiceDataEntity(
        account = Account(
            businessName = accountData?.businessName ?: "INIT_TEMPLATE_BUSINESS_NAME",
            contacts = Contacts(
                email = accountData?.email ?: "",
                phone = accountData?.phone ?: "",
                address = accountData?.address ?: "",
                name = accountData?.name ?: ""
            ),
            culture = accountData?.culture?.replace("_", "-") ?: "",
            currencyCode = invoice.currencyCode
        ),
        culture = accountData?.culture?.replace("_", "-") ?: "",
        invoice = com.zenridor.feature.preview.data.entity.Invoice(
            client = com.zenridor.feature.preview.data.entity.Client(
                address = invoice.client?.address ?: "",
                catalogId = invoice.client?.catalogId ?: "",
                email = invoice.client?.email ?: "",
                name = invoice.client?.name ?: "",
                phone = invoice.client?.phone ?: ""
            ),
            createdOn = invoice.createdOn ?: Date(),
            currencyCode = invoice.currencyCode,
            date = invoice.date ?: Date(),
            discount = Discount(
                type = invoice.discount?.type ?: DiscountType.PERCENT,
                value = invoice.discount?.value ?: BigDecimal.ZERO
            ),
            discountAmount = invoice.discountAmount,
            dueDateStatus = dateFormatter.formatDueDate(invoice),
            dueDays = invoice.dueDays,
            isDeleted = false,
            items = invoice.items.map {
                // Items keep their order; a missing name or description becomes empty, a missing
                // discount becomes zero PERCENT, the unit type is stored by its enum name, and
                // details are left null.
                InvoiceItem(
                    description = it.description ?: "",
                    discount = Discount(
                        type = it.discount?.type ?: DiscountType.PERCENT,
                        value = it.discount?.value ?: BigDecimal.ZERO
                    ),
                    details = null,
                    isTaxApplied = it.isTaxApplied,
                    name = it.name ?: "",
                    quantity = it.quantity,
                    unitPrice = it.unitPrice,
                    unitType = it.unitType.name
                )
            },
            mailStatus = invoice.mailStatus,
            mailStatusErrorMessage = invoice.mailStatusErrorMessage ?: "",
            markAsPaidDate = invoice.markAsPaidDate ?: Date(),
            notes = invoice.notes ?: "",
            number = invoice.number ?: "",
            receivedPayments = invoice.receivedPayments?.map { it } ?: emptyList(),
            status = invoice.status,
            subtotalAmount = invoice.subtotalAmount,
            tax = Tax(
                name = TaxName.taxName,
                percentValue = invoice.tax?.percentValue ?: BigDecimal.ZERO,
                type = invoice.tax?.type ?: TaxType.INCLUSIVE
            ),
            taxAmount = invoice.taxAmount,
            totalAmount = invoice.totalAmount,
            totalDue = invoice.totalDue,
            version = invoice.version
        ),
        isPreview = true,
        logo = logoUri ?: "",
        templateParams = TemplateParams()
    )
}
