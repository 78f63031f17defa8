/*
 * Builds the invoice list's header totals from a list of invoices. Each side is summed as
 * BigDecimal amounts grouped by currency.
 */
package app.invoicesums

import com.zenridor.domain.invoices.entity.invoice.Invoice
import payments.PaymentItem
import java.math.BigDecimal
import java.util.Calendar
import java.util.Currency

/**
 * The invoice list's header totals, one item per currency: what is still due, and what was paid
 * for invoices dated this calendar year.
 */
data class InvoiceSums(val unpaid: List<PaymentItem>, val paid: List<PaymentItem>) {
    companion object {
        /**
         * Unpaid sums the due amount of every invoice with something due; paid sums the total of
         * every invoice with nothing due whose date falls in the current year.
         */
        fun of(invoices: List<Invoice>): InvoiceSums {
            val year = Calendar.getInstance().get(Calendar.YEAR)
            val calendar = Calendar.getInstance()
            // Only positive dues count as unpaid and only zero dues count as paid, so an invoice
            // with a negative due lands in neither list.
            val unpaid = invoices
                .filter { it.totalDueAmount.signum() > 0 }
                .sumPerCurrency { it.totalDueAmount }
            val paid = invoices
                .filter { it.totalDueAmount.signum() == 0 }
                .filter { invoice ->
                    val date = invoice.date ?: return@filter false
                    calendar.time = date
                    calendar.get(Calendar.YEAR) == year
                }
                .sumPerCurrency { it.totalAmount }
            return InvoiceSums(unpaid, paid)
        }

        /**
         * Currencies keep the order in which they first appear. For example, USD dues of 10.50 and
         * 4.50 plus a EUR due of 3 give [15.00 USD, 3 EUR]. An empty input gives empty lists, not
         * zero-valued items.
         */
        private fun List<Invoice>.sumPerCurrency(amount: (Invoice) -> BigDecimal): List<PaymentItem> =
            groupBy { it.currency }.map { (currency: Currency, group) ->
                PaymentItem(group.fold(BigDecimal.ZERO) { total, invoice -> total.add(amount(invoice)) }, currency)
            }
    }
}
