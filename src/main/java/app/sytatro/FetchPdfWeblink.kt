package app.sytatro

import com.zenridor.domain.invoices.entity.invoice.Invoice

/**
 * Re-run whenever the invoice in state changes; a newer invoice cancels an unfinished fetch.
 */
internal suspend fun SytaTroEpic.fetchPdfWeblink(
    invoice: Invoice,
): String {
    return pdfPort.getPdfWeblink(invoice.id)
}
