/*
 * Fulfils InvoicePdfPort by handing both PDF lookups to InvoicePdfGateway, passing the arguments
 * and the GeneralStorageResult through as they are.
 */
package invoicedetails.adapters

import android.net.Uri
import com.zenridor.common.storage.api.entity.GeneralStorageResult
import com.zenridor.domain.invoices.entity.invoice.Invoice
import com.zenridor.feature.sytatro.api.dependencies.InvoicePdfPort
import com.zenridor.feature.invoicestorage.api.InvoicePdfGateway

class InvoicePdfAdapter(
    private val pdfGateway: InvoicePdfGateway
) : InvoicePdfPort {

    /**
     * Returns whatever the gateway prepares.
     */
    override suspend fun getPdfUri(invoice: Invoice, index: Int): GeneralStorageResult<Uri> {
        return pdfGateway.preparePdfToShare(invoice, index)
    }

    /**
     * The gateway's loadPdfWeblink resolves the weblink, and whatever result it reports is
     * returned with no mapping here.
     */
    override suspend fun getPdfWeblink(weblink: String): GeneralStorageResult<Uri> {
        return pdfGateway.loadPdfWeblink(weblink)
    }
}
