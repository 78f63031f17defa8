/*
 * Fetches a preview for the given invoice data into a file the caller supplies, recreating that
 * file before the api call and returning the api's response.
 */
package app.documents

import com.zenridor.common.storage.api.entity.ApiResponse
import com.zenridor.common.utils.file.recreateFile
import com.zenridor.feature.invoicestorage.internal.api.InvoicesApi
import java.io.File

class InvoicePreviewLoader(
    private val api: InvoicesApi
) {

    suspend operator fun invoke(invoiceData: String, file: File): ApiResponse<Unit> {
        recreateFile(file)
        return api.loadPreview(invoiceData, file)
    }
}
