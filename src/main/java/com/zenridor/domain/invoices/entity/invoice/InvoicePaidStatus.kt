/*
 * Switches an invoice between the paid state set by the user and unpaid.
 */
package com.zenridor.domain.invoices.entity.invoice

import java.util.Date

/**
 * Marked as paid by the user now. The amounts are left as they were; withFilledAmounts updates
 * them.
 */
fun Invoice.markedAsPaid(): Invoice = copy(
    status = InvoiceStatus.MARKED_AS_PAID,
    markAsPaidDate = Date()
)

/**
 * Marks an unpaid invoice as paid and a marked one as unpaid again, with its amounts refilled for
 * the new status. Null for an invoice paid through a provider, whose status only the backend
 * changes.
 */
fun Invoice.togglePaidStatus(): Invoice? = when (status) {
    InvoiceStatus.NOT_PAID -> markedAsPaid()
    // Clears the paid date, so an unpaid invoice never carries one.
    InvoiceStatus.MARKED_AS_PAID -> copy(status = InvoiceStatus.NOT_PAID, markAsPaidDate = null)
    // A null skips the safe call, so withFilledAmounts runs only on an invoice whose status
    // changed.
    InvoiceStatus.PAID -> null
}?.withFilledAmounts()
