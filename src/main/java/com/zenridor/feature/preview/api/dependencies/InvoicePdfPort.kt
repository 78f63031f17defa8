/*
 * Declares a suspend contract giving the preview feature an invoice PDF as a Uri inside a
 * GeneralStorageResult, either by invoice id and versions or from an Invoice object.
 */
package com.zenridor.feature.preview.api.dependencies

import android.net.Uri
import com.zenridor.common.storage.api.entity.GeneralStorageResult
import com.zenridor.domain.invoices.entity.invoice.Invoice

interface InvoicePdfPort {

    suspend fun loadPdf(
        invoiceId: String,
        invoiceVersion: Int,
        accountVersion: Int,
        forceUpdate: Boolean = false
    ): GeneralStorageResult<Uri>

    suspend fun loadTemporaryPdf(invoice: Invoice): GeneralStorageResult<Uri>
}
