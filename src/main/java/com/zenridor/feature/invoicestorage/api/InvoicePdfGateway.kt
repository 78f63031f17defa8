/*
 * Declares suspending invoice PDF operations: four return a GeneralStorageResult wrapping a Uri,
 * while clean returns nothing.
 */
package com.zenridor.feature.invoicestorage.api

import android.net.Uri
import com.zenridor.common.storage.api.entity.GeneralStorageResult
import com.zenridor.domain.invoices.entity.invoice.Invoice

interface InvoicePdfGateway {

    /**
     * Besides the id, it takes invoice and account version numbers and a forceUpdate flag, whereas
     * loadTemporaryPdfFile needs only the Invoice.
     */
    suspend fun loadPdfFile(
        invoiceId: String,
        invoiceVersion: Int,
        accountVersion: Int,
        forceUpdate: Boolean,
    ): GeneralStorageResult<Uri>

    suspend fun clean()

    suspend fun loadTemporaryPdfFile(invoice: Invoice): GeneralStorageResult<Uri>

    suspend fun preparePdfToShare(
        invoice: Invoice,
        accountVersion: Int,
    ): GeneralStorageResult<Uri>

    suspend fun loadPdfWeblink(invoiceId: String): GeneralStorageResult<Uri>
}
