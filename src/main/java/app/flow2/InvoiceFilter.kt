/*
 * Splits invoices into paid and unpaid as a predicate usable wherever an (Invoice) -> Boolean is
 * taken; the companion holds one shared filter of each kind.
 */
package app.flow2

import com.zenridor.domain.invoices.entity.invoice.Invoice
import com.zenridor.domain.invoices.entity.invoice.InvoiceStatus

class InvoiceFilter(private val type: Int) : Function1<Invoice, Boolean> {
    override fun invoke(invoice: Invoice): Boolean {
        // Only type 0 selects paid; every other value, not just 1, selects unpaid.
        return when (type) {
            // An invoice whose status isn't NOT_PAID but has no mark-as-paid date passes neither
            // filter.
            0 -> invoice.status != InvoiceStatus.NOT_PAID && invoice.markAsPaidDate != null
            else -> invoice.status == InvoiceStatus.NOT_PAID
        }
    }

    companion object {
        val paidFilter: InvoiceFilter = InvoiceFilter(0)

        val unpaidFilter: InvoiceFilter = InvoiceFilter(1)
    }
}
