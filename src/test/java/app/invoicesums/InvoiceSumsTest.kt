/*
 * Checks that InvoiceSums.of adds up, per currency, the amounts still due and the totals of
 * invoices with nothing due, leaving out invoices dated in an earlier year.
 */
package app.invoicesums

import com.zenridor.domain.invoices.entity.invoice.Invoice
import org.junit.Assert.assertEquals
import org.junit.Test
import payments.PaymentItem
import java.math.BigDecimal
import java.util.Calendar
import java.util.Currency
import java.util.Date

class InvoiceSumsTest {
    private val usd = Currency.getInstance("USD")
    private val eur = Currency.getInstance("EUR")

    @Test
    fun sumsDueAndPaidThisYearPerCurrency() {
        val lastYear = Calendar.getInstance().apply { add(Calendar.YEAR, -1) }.time
        val sums = InvoiceSums.of(
            listOf(
                invoice(usd, total = "10.50", due = "10.50"),
                invoice(usd, total = "20", due = "4.50"),
                invoice(eur, total = "7", due = "7"),
                invoice(usd, total = "100", due = "0"),
                invoice(eur, total = "30", due = "0"),
                invoice(eur, total = "1000", due = "0", date = lastYear),
            )
        )
        // USD due is 10.50 + 4.50 = 15.00, keeping scale 2, which BigDecimal equals checks. The
        // partly paid 20 counts only in unpaid, and the 1000 EUR from last year counts in neither
        // list.
        assertEquals(listOf(PaymentItem(BigDecimal("15.00"), usd), PaymentItem(BigDecimal("7"), eur)), sums.unpaid)
        assertEquals(listOf(PaymentItem(BigDecimal("100"), usd), PaymentItem(BigDecimal("30"), eur)), sums.paid)
    }

    private fun invoice(currency: Currency, total: String, due: String, date: Date = Date()) = Invoice(
        id = "$currency-$total",
        date = date,
        currency = currency,
        totalAmount = BigDecimal(total),
        totalDueAmount = BigDecimal(due),
    )
}
