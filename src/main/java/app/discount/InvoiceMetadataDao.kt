package app.discount

import app.invoice.data.InvoiceMetadataEntity

/**
 * Sync state of stored invoices; every read gives null for an invoice with no row.
 */
interface InvoiceMetadataDao {
    suspend fun metadata(invoiceId: String): InvoiceMetadataEntity?

    suspend fun getVersion(invoiceId: String): Int?

    suspend fun isMarkedChangedSinceLastSync(invoiceId: String): Boolean?

    suspend fun isMarkedDeleted(invoiceId: String): Boolean?
}
