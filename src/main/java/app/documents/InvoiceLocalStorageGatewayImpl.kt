package app.documents

import androidx.paging.Pager
import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.map
import app.discount.InvoiceDao
import app.invoice.data.EmbeddedInvoiceEntity
import app.invoice.data.InvoiceMetadataEntity
import com.zenridor.common.utils.checkNotMainThread
import com.zenridor.domain.invoices.entity.invoice.Invoice
import com.zenridor.feature.invoicestorage.api.InvoiceLocalStorageGateway
import invoice.sync.InvoiceRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import mapper.InvoiceMapper

class InvoiceLocalStorageGatewayImpl(
    private val dao: InvoiceDao,
    private val storage: InvoiceRepository
) :
    InvoiceLocalStorageGateway {

    override suspend fun deleteInvoice(id: String) {
        // Runs storage work, so calling it from the main thread fails the check.
        checkNotMainThread()
        // The invoice is only marked deleted, so the sync can remove it from the server at its
        // version; the sync then deletes the local rows.
        val stored = dao.getInvoice(id) ?: return
        storage.saveInvoice(
            EmbeddedInvoiceEntity.withMetadata(
                stored,
                InvoiceMetadataEntity(invoiceId = id, isMarkedChangedSinceLastSync = true, isMarkedDeleted = true)
            )
        )
    }

    override suspend fun getInvoice(id: String): Invoice? {
        checkNotMainThread()
        return dao.getInvoice(id)?.takeUnless(::isMarkedDeleted)?.run(InvoiceMapper::toDomain)
    }

    override fun observeInvoice(id: String): Flow<Invoice?> {
        return dao.observeInvoice(id).map { it?.takeUnless(::isMarkedDeleted)?.run(InvoiceMapper::toDomain) }
    }

    override fun observeInvoices(): Flow<List<Invoice>> {
        // Rows with the same id are collapsed, keeping the first in the DAO's order.
        return dao.observeInvoices().map { it.filterNot(::isMarkedDeleted).map(InvoiceMapper::toDomain).distinctBy { it.id } }
    }

    override fun pagingSource(isPaid: Boolean): Flow<PagingData<Invoice>> {
        // A new paging source is built for each load, and starting from a null key means the first
        // page.
        return Pager(DocumentLimits.LIMITS, null) {
            dao.invoicesPagingSource(isPaid)
        }.flow.map { it.filter { entity -> !isMarkedDeleted(entity) }.map(InvoiceMapper::toDomain) }
    }

    override suspend fun saveInvoice(invoice: Invoice) {
        checkNotMainThread()
        storage.inTransaction {
            // The stored version is the last synced one: a copy read before a sync ended would set
            // it back, and the next sync would take the server's copy over this change.
            val version = dao.getInvoice(invoice.id)?.invoice?.version ?: invoice.version
            val entity = EmbeddedInvoiceEntity.withMetadata(
                invoiceEntity = InvoiceMapper.toEntity(invoice.copy(version = version)),
                metadata = InvoiceMetadataEntity(invoiceId = invoice.id, isMarkedChangedSinceLastSync = true)
            )
            storage.saveInvoice(entity)
        }
    }

    /**
     * Invoices marked deleted wait for the sync to remove them; to the app they are gone.
     */
    private fun isMarkedDeleted(entity: EmbeddedInvoiceEntity): Boolean = entity.metadata?.isMarkedDeleted == true
}
