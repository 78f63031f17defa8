/*
 * Turns an invoice into display text for its card. buildCardState joins the date, number and mail
 * status into one bullet-separated info line, formats the total, and takes the due text and
 * overdue highlighting from the due formatter. formatAmounts renders a list of payments as one
 * string.
 */
package invoices

import payments.PaymentItem

import android.content.Context

import com.zenridor.common.stylekit.R
import com.zenridor.common.stylekit.format.DateFormatter
import com.zenridor.common.stylekit.format.DueFormatter
import com.zenridor.common.stylekit.format.PriceFormatter
import com.zenridor.domain.invoices.entity.invoice.Invoice
import com.zenridor.domain.invoices.entity.invoice.InvoiceMailStatus
import com.zenridor.domain.invoices.entity.invoice.getCurrencyCode

class InvoiceCardMapper(
    val context: Context,
    private val dateFormatter: DateFormatter,
    private val priceFormatter: PriceFormatter,
    private val dueFormatter: DueFormatter,
) {
    /**
     * An empty list yields the literal "0" and a single payment is formatted alone. Several
     * payments are sorted by currency code and joined with ", ", so EUR and USD payments print EUR
     * first.
     */
    fun formatAmounts(payments: List<PaymentItem>): String =
        when {
            payments.isEmpty() -> "0"
            payments.size == 1 -> payments.first()
                .let { priceFormatter.format(it.amount, it.currency.currencyCode) }
            else -> payments.sortedBy { it.currency.currencyCode }
                .joinToString(", ") { priceFormatter.format(it.amount, it.currency.currencyCode) }
        }

    fun buildCardState(invoice: Invoice): InvoiceCardState {
        // Starts with the formatted date, or empty when the invoice has no date.
        val info = StringBuilder(invoice.date?.let(dateFormatter::format) ?: "")

        if (!invoice.number.isNullOrBlank()) {
            // A bullet goes in only when text precedes it, so the line never starts with a
            // separator; a blank number adds nothing.
            if (info.isNotEmpty()) {
                info.append(" \u2022 ")
            }
            info.append(invoice.number)
        }

        when (invoice.mailStatus) {
            // Sent by e-mail and marked as sent share one label; statuses other than these three add
            // nothing.
            InvoiceMailStatus.SENT, InvoiceMailStatus.MARKED_AS_SENT -> {
                if (info.isNotEmpty()) {
                    info.append(" \u2022 ")
                }

                info.append(context.getString(R.string.mail_status_sent))
            }
            InvoiceMailStatus.OPENED -> {
                if (info.isNotEmpty()) {
                    info.append(" \u2022 ")
                }

                info.append(context.getString(R.string.mail_status_opened))
            }
            else -> { /* noop */ }
        }

        // Due text needs both dueDays and the invoice date; if either is null, dueDays stays null
        // and highlightOverdue falls back to false.
        val dueDate = if (invoice.dueDays != null){
            invoice.dueDays?.toInt()?.let { days -> invoice.date?.let { dueFormatter.format(it, days) } }
        } else {
            null
        }

        return InvoiceCardState(
            id = invoice.id,
            client = invoice.client?.name.orEmpty(),
            info = info.toString(),
            amount = priceFormatter.format(invoice.totalAmount, invoice.getCurrencyCode()),
            dueDays = dueDate?.date,
            highlightOverdue = dueDate?.isOverdue ?: false,
            debugInfo = invoice.id.takeLast(5) + ", ver ${invoice.version}"
        )
    }

}
