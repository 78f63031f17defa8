package app.discount

import androidx.paging.PagingSource
import app.invoice.data.EmbeddedInvoiceEntity
import kotlinx.coroutines.flow.Flow

/**
 * Reads invoices with their client, items and metadata; InvoiceDaoImpl runs the queries.
 */
interface InvoiceDao {
    suspend fun getInvoice(invoiceId: String): EmbeddedInvoiceEntity?

    fun observeInvoice(invoiceId: String): Flow<EmbeddedInvoiceEntity?>

    fun observeInvoices(): Flow<List<EmbeddedInvoiceEntity>>

    /**
     * Pages the paid or the unpaid invoices, newest first.
     */
    fun invoicesPagingSource(isPaid: Boolean): PagingSource<Int, EmbeddedInvoiceEntity>
}
