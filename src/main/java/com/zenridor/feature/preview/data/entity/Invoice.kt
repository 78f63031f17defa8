/*
 * Describes one invoice as it arrives in a JSON payload. It is decoded with kotlinx.serialization
 * and made Parcelable so it can be passed between Android components in a Bundle. Nested client,
 * discount, tax and item objects are decoded through their own types. Dates go through
 * DateSerializer, and every money amount, including each received payment, goes through
 * BigDecimalToFloatSerializer.
 */
package com.zenridor.feature.preview.data.entity

import android.os.Parcelable
import com.zenridor.common.utils.network.BigDecimalToFloatSerializer
import com.zenridor.common.utils.network.DateSerializer
import com.zenridor.domain.invoices.entity.invoice.InvoiceMailStatus
import com.zenridor.domain.invoices.entity.invoice.InvoiceStatus
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.math.BigDecimal
import java.util.Date

@Serializable
@Parcelize
internal data class Invoice(
    @SerialName("Client") val client: Client,
    @Serializable(with = DateSerializer::class)
    @SerialName("CreatedOn") val createdOn: Date,
    @SerialName("CurrencyCode") val currencyCode: String,
    @Serializable(with = DateSerializer::class)
    @SerialName("Date") val date: Date,
    @SerialName("Discount") val discount: Discount,
    @Serializable(with = BigDecimalToFloatSerializer::class)
    @SerialName("DiscountAmount") val discountAmount: BigDecimal,
    @SerialName("DueDateStatus") val dueDateStatus: String,
    @SerialName("DueDays") val dueDays: Int? = null,
    @SerialName("IsDeleted") val isDeleted: Boolean,
    @SerialName("Items") val items: List<InvoiceItem>,
    @SerialName("MailStatus") val mailStatus: InvoiceMailStatus? = null,
    @SerialName("MailStatusErrorMessage") val mailStatusErrorMessage: String,
    @Serializable(with = DateSerializer::class)
    @SerialName("MarkAsPaidDate") val markAsPaidDate: Date,
    @SerialName("Notes") val notes: String,
    @SerialName("Number") val number: String,
    @Serializable(with = DateSerializer::class)
    @SerialName("PaidDate") val paidDate: Date? = null,
    @SerialName("ReceivedPayments") val receivedPayments: List<@Serializable(BigDecimalToFloatSerializer::class) BigDecimal>,
    @SerialName("Status") val status: InvoiceStatus = InvoiceStatus.NOT_PAID,
    @Serializable(with = BigDecimalToFloatSerializer::class)
    @SerialName("SubtotalAmount") val subtotalAmount: BigDecimal,
    @SerialName("Tax") val tax: Tax,
    @Serializable(with = BigDecimalToFloatSerializer::class)
    @SerialName("TaxAmount") val taxAmount: BigDecimal,
    @Serializable(with = BigDecimalToFloatSerializer::class)
    @SerialName("TotalAmount") val totalAmount: BigDecimal,
    @Serializable(with = BigDecimalToFloatSerializer::class)
    @SerialName("TotalDue") val totalDue: BigDecimal,
    @SerialName("Version") val version: Int,
) : Parcelable
