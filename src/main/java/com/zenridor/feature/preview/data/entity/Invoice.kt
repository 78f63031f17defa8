package com.zenridor.feature.preview.data.entity

import android.os.Parcelable
import com.zenridor.common.utils.network.BigDecimalToFloatSerializer
import com.zenridor.common.utils.network.DateSerializer
import com.zenridor.domain.invoices.entity.invoice.InvoiceMailStatus
import com.zenridor.domain.invoices.entity.invoice.InvoiceStatus
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import java.math.BigDecimal
import java.util.Date

/**
 * Serialized and parcelled model of a previewed invoice. Fields without defaults must be present
 * in the JSON, so only dueDays, mailStatus and paidDate may be absent, and a missing status reads
 * as NOT_PAID. Money fields and each receivedPayments entry use BigDecimalToFloatSerializer, and
 * dates use DateSerializer, so both formats follow those serializers rather than the default
 * encoding.
 */
@Serializable
@Parcelize
internal data class Invoice(
    val client: Client,
    @Serializable(with = DateSerializer::class)
    val createdOn: Date,
    val currencyCode: String,
    @Serializable(with = DateSerializer::class)
    val date: Date,
    val discount: Discount,
    @Serializable(with = BigDecimalToFloatSerializer::class)
    val discountAmount: BigDecimal,
    val dueDateStatus: String,
    val dueDays: Int? = null,
    val isDeleted: Boolean,
    val items: List<InvoiceItem>,
    val mailStatus: InvoiceMailStatus? = null,
    val mailStatusErrorMessage: String,
    @Serializable(with = DateSerializer::class)
    val markAsPaidDate: Date,
    val notes: String,
    val number: String,
    @Serializable(with = DateSerializer::class)
    val paidDate: Date? = null,
    val receivedPayments: List<@Serializable(BigDecimalToFloatSerializer::class) BigDecimal>,
    val status: InvoiceStatus = InvoiceStatus.NOT_PAID,
    @Serializable(with = BigDecimalToFloatSerializer::class)
    val subtotalAmount: BigDecimal,
    val tax: Tax,
    @Serializable(with = BigDecimalToFloatSerializer::class)
    val taxAmount: BigDecimal,
    @Serializable(with = BigDecimalToFloatSerializer::class)
    val totalAmount: BigDecimal,
    @Serializable(with = BigDecimalToFloatSerializer::class)
    val totalDue: BigDecimal,
    val version: Int,
) : Parcelable
