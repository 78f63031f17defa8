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
     * Returns whatever the gateway prepares: the copy of the invoice's PDF made for sharing.
     */
    override suspend fun getPdfUri(invoice: Invoice, accountVersion: Int): GeneralStorageResult<Uri> {
        return pdfGateway.preparePdfToShare(invoice, accountVersion)
    }

    override suspend fun getPdfWeblink(invoiceId: String): GeneralStorageResult<Uri> {
        return pdfGateway.loadPdfWeblink(invoiceId)
    }
}
