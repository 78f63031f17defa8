/*
 * Supplies sytatro with invoice PDF Uris, by Invoice plus account version or as a weblink by id,
 * each wrapped in GeneralStorageResult.
 */
package com.zenridor.feature.sytatro.api.dependencies

import android.net.Uri
import com.zenridor.common.storage.api.entity.GeneralStorageResult
import com.zenridor.domain.invoices.entity.invoice.Invoice

interface InvoicePdfPort {

    suspend fun getPdfUri(invoice: Invoice, accountVersion: Int): GeneralStorageResult<Uri>

    suspend fun getPdfWeblink(invoiceId: String): GeneralStorageResult<Uri>
}
