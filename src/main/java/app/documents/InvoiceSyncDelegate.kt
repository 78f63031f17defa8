package app.documents

import app.discount.InvoiceDao
import app.discount.InvoiceMetadataDao
import app.invoice.data.EmbeddedInvoiceEntity
import app.invoice.data.InvoiceMetadataEntity
import com.zenridor.common.storage.api.call.generalNetworkCall
import com.zenridor.common.storage.api.entity.GeneralStorageResult
import com.zenridor.common.sync.SyncedResource
import com.zenridor.common.sync.VersionedSyncExecutorDelegate
import com.zenridor.common.utils.Dispatchers
import com.zenridor.domain.invoices.entity.invoice.Invoice
import com.zenridor.feature.invoicestorage.internal.api.InvoicesApi
import invoice.sync.InvoiceRepository
import mapper.InvoiceMapper

class InvoiceSyncDelegate(
    invoiceResource: SyncedResource.Invoice,
    private val invoiceDao: InvoiceDao,
    private val metadataDao: InvoiceMetadataDao,
    private val storage: InvoiceRepository,
    private val dispatchers: Dispatchers,
    private val api: InvoicesApi,
) : VersionedSyncExecutorDelegate<Invoice>(invoiceResource) {

    /**
     * The local invoice as the last upload read it.
     */
    private var uploaded: EmbeddedInvoiceEntity? = null

    /**
     * The resource is the Invoice passed to the constructor, so this cast holds.
     */
    private fun getInvoiceId() = (resource as SyncedResource.Invoice).invoiceId

    override suspend fun delete(version: Int): GeneralStorageResult<Unit> {
        return generalNetworkCall(dispatchers) {
            api.deleteInvoice(getInvoiceId(), version)
        }
    }

    override suspend fun deleteLocal() {
        storage.deleteInvoice(getInvoiceId())
    }

    override suspend fun download(): GeneralStorageResult<Invoice> {
        // On a version clash the server's copy replaces the local one as it is.
        uploaded = null
        return generalNetworkCall(dispatchers) {
            api.getInvoice(getInvoiceId())
        }
    }

    override suspend fun getLastSyncedVersion(): Int? {
        // Null when there is no local row for this invoice.
        return invoiceDao.getInvoice(getInvoiceId())?.invoice?.version
    }

    override suspend fun hasLocalChanges(): Boolean {
        // Missing metadata counts as having local changes, so an unknown state is not silently
        // overwritten.
        return metadataDao.isMarkedChangedSinceLastSync(getInvoiceId()) ?: true
    }

    override suspend fun isMarkedForDeletion(): Boolean {
        // Missing metadata counts as not marked for deletion.
        return metadataDao.isMarkedDeleted(getInvoiceId()) ?: false
    }

    override suspend fun saveToLocal(data: Invoice) = storage.inTransaction {
        // A change saved (or a delete marked) while the upload ran stays, at the version the server
        // now holds and still marked, so the sync scheduled with it pushes it. The check and the
        // write share one transaction, so no save comes between them.
        val local = uploaded?.let { invoiceDao.getInvoice(getInvoiceId()) }
        if (local != null && local != uploaded) {
            storage.saveInvoice(local.copy(invoice = local.invoice.copy(version = data.version)))
            return@inTransaction
        }
        val serverCopy = InvoiceMapper.toEntity(data)
        // The server copy is stored together with new metadata for this invoice id, replacing the
        // local state.
        storage.saveInvoice(EmbeddedInvoiceEntity.withMetadata(serverCopy, InvoiceMetadataEntity(getInvoiceId(), false)))
    }

    override suspend fun upload(version: Int): GeneralStorageResult<Invoice> {
        val dbInvoice = invoiceDao.getInvoice(getInvoiceId())
        uploaded = dbInvoice
        val dataToUpload = dbInvoice?.let {
            // The uploaded body carries the version supplied by the sync delegate, not the one
            // stored locally.
            InvoiceMapper.toDomain(it).copy(version = version)
        }

        return generalNetworkCall(dispatchers) {
            api.putInvoice(dataToUpload!!)
        }
    }
}
