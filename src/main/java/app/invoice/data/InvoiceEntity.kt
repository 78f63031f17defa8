/*
 * Holds one stored invoice: identity and version, dates, number and notes, status, mail and
 * payment state, the BigDecimal money amounts, optional discount and tax, payment providers,
 * received payments and a java.util.Currency.
 */
package app.invoice.data

import com.zenridor.domain.invoices.entity.invoice.InvoiceMailStatus
import com.zenridor.domain.invoices.entity.invoice.InvoiceStatus
import com.zenridor.domain.invoices.entity.invoice.PaymentProvider
import com.zenridor.feature.invoicestorage.internal.db.entities.PaymentProviders
import com.zenridor.feature.invoicestorage.internal.db.entities.ReceivedPayments
import java.math.BigDecimal
import java.util.Currency
import java.util.Date

/**
 * id, version, status, currency and the five BigDecimal amount fields are non-null; every other
 * field may be null.
 */
data class InvoiceEntity(
  val id: String,
  val version: Int,
  val date: Date?,
  val createdOn: Date?,
  val dueDays: Int?,
  val number: String?,
  val notes: String?,
  val status: InvoiceStatus,
  val markAsPaidDate: Date?,
  val receiptId: String?,
  val receiptUrl: String?,
  val mailStatus: InvoiceMailStatus?,
  val mailStatusErrorMessage: String?,
  val subtotalAmount: BigDecimal,
  val discountAmount: BigDecimal,
  val taxAmount: BigDecimal,
  val totalAmount: BigDecimal,
  val totalDue: BigDecimal,
  val paidByProvider: PaymentProvider?,
  val discount: DiscountEntity?,
  val tax: TaxEntity?,
  val acceptedPaymentProviders: PaymentProviders?,
  val receivedPayments: ReceivedPayments?,
  val currency: Currency,
)
