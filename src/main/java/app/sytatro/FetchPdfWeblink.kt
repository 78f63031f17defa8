package app.sytatro

import android.net.Uri
import com.zenridor.common.storage.api.entity.GeneralStorageResult
import com.zenridor.domain.invoices.entity.invoice.Invoice

/**
 * The invoice's web link, for sharing it as a message.
 */
internal suspend fun SytaTroEpic.fetchPdfWeblink(
    invoice: Invoice,
): GeneralStorageResult<Uri> {
    return pdfPort.getPdfWeblink(invoice.id)
}
