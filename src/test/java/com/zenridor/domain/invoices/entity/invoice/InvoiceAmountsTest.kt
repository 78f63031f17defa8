/*
 * Checks withFilledAmounts on a three-line invoice: subtotal, invoice discount, tax on the taxed
 * lines only, total, the amount still due after payments, and the due date. It also checks what
 * togglePaidStatus leaves due.
 */
package com.zenridor.domain.invoices.entity.invoice

import com.zenridor.domain.invoices.entity.catalog.Item
import java.math.BigDecimal
import java.util.Calendar
import java.util.Currency
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test

class InvoiceAmountsTest {
    // Item totals 200, 45 (10% off 50) and 30; the last is not taxed. Subtotal 275, taxed 245.
    private val items = listOf(
        Item(name = "Design", unitPrice = BigDecimal("100"), quantity = BigDecimal("2")),
        Item(name = "Hosting", unitPrice = BigDecimal("50"), discount = Discount(BigDecimal("0.1"), DiscountType.PERCENT)),
        Item(name = "Postage", unitPrice = BigDecimal("30"), isTaxApplied = false),
    )

    @Test
    fun percentDiscountAndExclusiveTaxAreAddedUpAndPaymentsLeaveTheRestDue() {
        // Worked: 275 - 27.5 = 247.5, and adding tax of 0.2 * (245 - 24.5) = 44.1 gives 291.6.
        // Payments of 150.25 then leave 141.35 due.
        val invoice = invoice(
            discount = Discount(BigDecimal("0.1"), DiscountType.PERCENT),
            tax = Tax(BigDecimal("20"), TaxType.EXCLUSIVE, "VAT"),
            receivedPayments = listOf(BigDecimal("100"), BigDecimal("50.25")),
        ).withFilledAmounts()

        // Discount 10% of 275; the taxed items carry 245/275 of it, so 20% of 245 - 24.5 is taxed.
        assertAmounts(subtotal = "275", discount = "27.5", tax = "44.1", total = "291.6", due = "141.35", invoice)
        // 14 days from 20 December roll over into the next month and year.
        assertEquals(day(2025, Calendar.JANUARY, 3), invoice.dueDate)
    }

    @Test
    fun absoluteDiscountAndInclusiveTaxLeaveTheTotalWithoutAddedTax() {
        // Inclusive tax is already inside the prices, so the total is 275 - 25 = 250 with nothing
        // added.
        val invoice = invoice(
            discount = Discount(BigDecimal("25"), DiscountType.ABSOLUTE),
            tax = Tax(BigDecimal("20"), TaxType.INCLUSIVE, "VAT"),
        ).withFilledAmounts()

        // The taxed items' share of the discount is 25 * 245 / 275 = 22.27, leaving 222.73 that
        // holds its tax: 222.73 * 0.2 / 1.2 = 37.12.
        assertAmounts(subtotal = "275", discount = "25", tax = "37.12", total = "250", due = "250", invoice)
        // Marked as paid with no payments recorded, nothing is due.
        assertAmounts(subtotal = "275", discount = "25", tax = "37.12", total = "250", due = "0", invoice.togglePaidStatus()!!)
    }

    /**
     * Every test shares these lines and this date; only discount, tax and payments vary.
     */
    private fun invoice(discount: Discount, tax: Tax, receivedPayments: List<BigDecimal>? = null) = Invoice(
        id = "inv-1",
        date = day(2024, Calendar.DECEMBER, 20),
        dueDays = 14,
        currency = Currency.getInstance("EUR"),
        items = items,
        discount = discount,
        tax = tax,
        receivedPayments = receivedPayments,
    )

    /**
     * clear() zeroes every field first, so two dates built for one day at 10:30 compare equal, and
     * the due date keeps the invoice's time of day.
     */
    private fun day(year: Int, month: Int, day: Int): Date =
        Calendar.getInstance().apply { clear(); set(year, month, day, 10, 30) }.time

    private fun assertAmounts(subtotal: String, discount: String, tax: String, total: String, due: String, invoice: Invoice) {
        // Compared as plain numbers: the stored amounts have their trailing zeros stripped.
        assertEquals(
            listOf(subtotal, discount, tax, total, due).map { BigDecimal(it).stripTrailingZeros().toPlainString() },
            with(invoice) { listOf(subtotalAmount, discountAmount, taxAmount, totalAmount, totalDueAmount) }.map { it.toPlainString() },
        )
    }
}
