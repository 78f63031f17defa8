package invoicedetails.adapters

import com.zenridor.domain.invoices.entity.invoice.Invoice
import com.zenridor.feature.sytatro.api.dependencies.InvoicePdfPort
import com.zenridor.feature.invoicestorage.api.InvoicePdfGateway

class InvoicePdfAdapter(
    private val pdfGateway: InvoicePdfGateway
) : InvoicePdfPort {

    /**
     * Returns whatever the gateway prepares; the result type is not narrowed here.
     */
    override suspend fun getPdfUri(invoice: Invoice, index: Int): Any? {
        return pdfGateway.preparePdfToShare(invoice, index)
    }

    override suspend fun getPdfWeblink(weblink: String): Any? {
        return pdfGateway.loadPdfWeblink(weblink)
    }
}
