/*
 * Keeps invoice PDFs in an app-specific external "Documents/invoices" folder, with one cached file
 * per invoice id, version and template id. It downloads through the API only when that file is
 * missing, empty or a refresh is forced. Weblinks are fetched without touching disk. An edited
 * invoice's preview goes to one fixed temporary file. Sharing copies a cached PDF into a "sharing"
 * subfolder, and every result is mapped to a file Uri.
 */
package app.documents

import android.content.Context
import android.net.Uri
import androidx.core.net.toUri
import com.zenridor.common.storage.api.call.generalNetworkCall
import com.zenridor.common.storage.api.entity.GeneralStorageResult
import com.zenridor.common.storage.api.entity.map
import com.zenridor.common.utils.Dispatchers
import com.zenridor.common.utils.checkNotMainThread
import com.zenridor.common.utils.file.isNotEmptyPdf
import com.zenridor.common.utils.file.recreateFile
import com.zenridor.domain.invoices.entity.invoice.Invoice
import com.zenridor.feature.invoicestorage.api.InvoicePdfGateway
import com.zenridor.feature.invoicestorage.internal.api.InvoicesApi
import java.io.File

class InvoicePdfStore(
    context: Context,
    private val api: InvoicesApi,
    private val dispatchers: Dispatchers,
) : InvoicePdfGateway {

    private val invoicesDir: File = File(context.getExternalFilesDir("Documents"), "invoices")
    private val sharingDir: File = File(invoicesDir, "sharing")

    override suspend fun clean() {
        checkNotMainThread()
        // The sharing subfolder lies inside this folder, so shared copies are removed as well.
        invoicesDir.deleteRecursively()
    }

    /**
     * Returns the cached PDF unless [forceDownload] is set or the cached file
     * is missing or empty; otherwise downloads it first.
     */
    override suspend fun loadPdfFile(
        invoiceId: String,
        version: Int,
        templateId: Int,
        forceDownload: Boolean,
    ): GeneralStorageResult<Uri> {
        checkNotMainThread()
        // For example, id "A1", version 3 and template 2 give "inv_A1_3_2.pdf"; a new version gets
        // its own file, and older ones stay until clean runs.
        val destFile = File(invoicesDir, "inv_${invoiceId}_${version}_$templateId.pdf")
        if (forceDownload || !destFile.exists() || !destFile.isNotEmptyPdf()) {
            return generalNetworkCall(dispatchers) { InvoicePreviewLoader(api)(invoiceId, destFile) }.map {
                destFile.toUri()
            }
        }
        return GeneralStorageResult.Success(destFile.toUri())
    }

    override suspend fun loadPdfWeblink(invoiceId: String): GeneralStorageResult<Uri> {
        return generalNetworkCall(dispatchers) {
            api.loadWeblink(invoiceId)
        }.map { it.url.toUri() }
    }

    override suspend fun loadTemporaryPdfFile(invoice: Invoice): GeneralStorageResult<Uri> {
        checkNotMainThread()
        // The name is fixed, so each call replaces the previous preview; the file is recreated
        // inside the network call before loadPreview writes to it.
        val file = File(invoicesDir, "inv_edited.pdf")
        return generalNetworkCall(dispatchers) {
            recreateFile(file)
            api.loadPreview(invoice, file)
        }.map { file.toUri() }
    }

    override suspend fun preparePdfToShare(
        invoice: Invoice,
        templateId: Int,
    ): GeneralStorageResult<Uri> {
        checkNotMainThread()
        // Passing false reuses a valid cached copy instead of downloading again.
        return loadPdfFile(invoice.id, invoice.version, templateId, false).map { uri ->
            // Copy the cached PDF into the sharing folder
            val sharedFile = File(sharingDir, "inv_${invoice.id}.pdf")
            File(requireNotNull(uri.path)).copyTo(sharedFile, overwrite = true)
            sharedFile.toUri()
        }
    }

}
