package com.zenridor.domain.invoices.entity.invoice

import android.os.Parcelable
import com.zenridor.domain.invoices.entity.catalog.Client
import com.zenridor.domain.invoices.entity.catalog.Item
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.math.BigDecimal
import java.util.Currency
import java.util.Date

/**
 * An invoice as the app and the backend exchange it. The amount fields hold the sums computed by
 * withFilledAmounts when the invoice was last saved; the extension properties in InvoiceUtils
 * compute them afresh from items, discount and tax.
 */
@Serializable
@Parcelize
data class Invoice(
    val id: String,
    val version: Int = 0,
    @Contextual
    val date: Date? = null,
    @Contextual
    val createdOn: Date? = null,
    val dueDays: Int? = null,
    val number: String? = null,
    val notes: String? = null,
    val status: InvoiceStatus = InvoiceStatus.NOT_PAID,
    @Contextual
    val markAsPaidDate: Date? = null,
    val receiptId: String? = null,
    val receiptUrl: String? = null,
    val mailStatus: InvoiceMailStatus? = null,
    val mailStatusErrorMessage: String? = null,
    @Contextual
    val subtotalAmount: BigDecimal = BigDecimal.ZERO,
    @Contextual
    val discountAmount: BigDecimal = BigDecimal.ZERO,
    @Contextual
    val taxAmount: BigDecimal = BigDecimal.ZERO,
    @Contextual
    val totalAmount: BigDecimal = BigDecimal.ZERO,
    // The backend and the stored row call it totalDue.
    @SerialName("totalDue")
    @Contextual
    val totalDueAmount: BigDecimal = BigDecimal.ZERO,
    val paidByProvider: PaymentProvider? = null,
    val discount: Discount? = null,
    val tax: Tax? = null,
    val acceptedPaymentProviders: List<PaymentProvider>? = null,
    val receivedPayments: List<@Contextual BigDecimal>? = null,
    @Contextual
    val currency: Currency,
    val client: Client? = null,
    val items: List<Item> = emptyList(),
) : Parcelable {
    /**
     * Any status but NOT_PAID counts as paid, whether the user marked it or a provider paid it.
     */
    val isPaid: Boolean
        get() = status != InvoiceStatus.NOT_PAID
}
