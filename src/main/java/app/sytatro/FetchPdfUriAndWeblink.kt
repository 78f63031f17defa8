/*
 * Fetches an invoice's PDF URI and its web link, one after the other, and returns them as a pair.
 */
package app.sytatro

import android.net.Uri
import com.zenridor.common.storage.api.entity.GeneralStorageResult
import com.zenridor.domain.invoices.entity.invoice.Invoice

internal suspend fun SytaTroEpic.fetchPdfUriAndWeblink(
    invoice: Invoice,
): Pair<GeneralStorageResult<Uri>, GeneralStorageResult<Uri>> {
    // The account version is read anew on every call.
    val uri = pdfPort.getPdfUri(invoice, accountGateway.getAccount().version)
    val weblink = pdfPort.getPdfWeblink(invoice.id)
    return uri to weblink
}
