package com.zenridor.common.stylekit.format

import com.zenridor.common.stylekit.R
import com.zenridor.domain.invoices.entity.invoice.Invoice
import com.zenridor.domain.invoices.entity.invoice.dueDate

/**
 * The invoice's due text: "no date" without due days, "on receipt" for zero days, otherwise the
 * "due by" label followed by the due date. An invoice with due days but no issue date has no due
 * date either, so it also reads "no date".
 */
fun DateFormatter.formatDueDate(invoice: Invoice): String {
    val dueDate = invoice.dueDate
    return when {
        invoice.dueDays == 0 -> context.getString(R.string.invoice_editor_chips_due_on_receipt)
        dueDate == null -> context.getString(R.string.invoice_editor_chips_due_no_date)
        else -> context.getString(R.string.invoice_editor_chips_due_by) + " " + format(dueDate)
    }
}
