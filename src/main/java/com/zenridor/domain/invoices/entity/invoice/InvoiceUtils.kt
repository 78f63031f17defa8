/*
 * Derives an invoice's money figures from its items, discount, tax and received payments. subtotal
 * feeds discountAbsolut and total, and total and receivedSum feed totalDue. withFilledAmounts
 * copies these figures into the stored amount fields, then strips trailing zeros from them. The
 * JvmName puts these top-level members in a Java class named InvoiceKt.
 */
@file:JvmName("InvoiceKt")

package com.zenridor.domain.invoices.entity.invoice

import com.zenridor.common.utils.financialScale
import com.zenridor.common.utils.isPositive
import com.zenridor.domain.invoices.entity.catalog.total
import com.zenridor.domain.invoices.entity.catalog.withId
import com.zenridor.domain.invoices.entity.catalog.withStripZeros
import java.math.BigDecimal
import java.math.BigInteger
import java.util.Calendar
import java.util.Date

// Zero values are normalized to scale 0, others lose their trailing zeros
private val BigDecimal.stripZeros: BigDecimal
    get() = if (signum() == 0) BigDecimal(BigInteger.ZERO, 0) else stripTrailingZeros()

fun Invoice.withCatalogIds(): Invoice = copy(
    client = client?.withId(),
    items = items.map { it.withId() }
)

val Invoice.currencyCode: String
    get() = currency.currencyCode

val Invoice.dueDate: Date?
    get() {
        val issueDate = date ?: return null
        val due = dueDays ?: return null
        val calendar = Calendar.getInstance()
        calendar.time = issueDate
        // Calendar handles month and year rollover, so 30 days after 15 January gives 14 February.
        calendar.add(Calendar.DAY_OF_YEAR, due)
        return calendar.time
    }

val Invoice.receivedSum: BigDecimal?
    get() = receivedPayments?.let { payments ->
        val total = payments.fold(BigDecimal.valueOf(0)) { acc, value -> acc + value }

        total.financialScale()
    }

val Invoice.subtotal: BigDecimal
    get() {
        val subtotal = items.fold(BigDecimal.valueOf(0)) { acc, item -> acc + item.total }

        // An items sum of zero or below gives plain zero, so subtotal is never negative.
        subtotal.takeIf { it.isPositive }?.let { return it.financialScale() }
            ?: return BigDecimal.ZERO
    }

val Invoice.total: BigDecimal
    get() {
        // Tax is added only for the EXCLUSIVE type. For example, a subtotal of 200 with a 0.1
        // percent discount and exclusive tax of 18 gives 200 - 20 + 18 = 198.
        val total = subtotal - discountAbsolut +
                (taxAbsolute.takeIf { tax?.type == TaxType.EXCLUSIVE } ?: BigDecimal.ZERO)

        return total.financialScale()
    }

val Invoice.totalDue: BigDecimal
    get() {
        return if (receivedSum == null) {
            if (isPaid) BigDecimal.ZERO else total.financialScale()
        } else {
            val dueTotal = total - receivedSum!!
            // A paid invoice's positive balance is zeroed, but an overpayment stays negative: a
            // total of 100 with 120 received gives -20.
            if (dueTotal > BigDecimal.ZERO && isPaid) BigDecimal.ZERO else dueTotal.financialScale()
        }
    }

fun Invoice.withFilledAmounts(): Invoice {
    val total = total
    val totalDue = totalDue

    return copy(
        subtotalAmount = subtotal,
        discountAmount = discountAbsolut,
        taxAmount = taxAbsolute,
        totalAmount = total,
        totalDueAmount = totalDue
    ).withStripZeros()
}

fun Invoice.withStripZeros(): Invoice = copy(
    totalAmount = totalAmount.stripZeros,
    totalDueAmount = totalDueAmount.stripZeros,
    subtotalAmount = subtotalAmount.stripZeros,
    discountAmount = discountAmount.stripZeros,
    taxAmount = taxAmount.stripZeros,
    items = items.map { it.withStripZeros() },
    tax = tax?.withStripZeros(),
    discount = discount?.withStripZeros(),
    receivedPayments = receivedPayments?.map { it.stripZeros },
)
