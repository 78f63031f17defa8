package app.documents

import app.discount.InvoiceDao
import app.discount.InvoiceMetadataDao
import app.invoice.data.EmbeddedInvoiceEntity
import app.invoice.data.InvoiceMetadataEntity
import com.zenridor.common.storage.api.call.generalNetworkCall
import com.zenridor.common.storage.api.entity.GeneralStorageResult
import com.zenridor.common.storage.api.entity.getPayloadOrNull
import com.zenridor.common.storage.api.entity.isSuccess
import com.zenridor.common.storage.api.entity.map
import com.zenridor.common.utils.Dispatchers
import com.zenridor.common.utils.checkNotMainThread
import com.zenridor.domain.invoices.entity.invoice.Invoice
import com.zenridor.feature.invoicestorage.internal.api.InvoicesApi
import invoice.sync.InvoiceRepository
import mapper.InvoiceMapper

class InvoiceSyncer(
    private val metadataDao: InvoiceMetadataDao,
    private val storage: InvoiceRepository,
    private val dispatchers: Dispatchers,
    internal val api: InvoicesApi,
    private val invoiceDao: InvoiceDao,
) {

    private suspend fun uploadInvoices(list: List<Invoice>) {
        list.forEach { invoice ->
            val result = dispatchers.generalNetworkCall { deleteInvoice(invoice) }
            if (result.isSuccess()) {
                storage.deleteInvoices(invoice.id)
            }
        }
    }

    private suspend fun markInvoicesSynced(list: List<Invoice>) {
        list.forEach { remote ->
            // The local edit is pushed, not the server's copy it was matched with.
            val local = invoiceDao.getInvoice(remote.id)?.let(InvoiceMapper::toDomain) ?: return@forEach
            val result = dispatchers.generalNetworkCall { saveInvoice(local) }
            // The changed flag is cleared only after the server accepts the save; on failure the
            // invoice stays marked for the next merge. The server's answer carries the new version.
            val invoice = result.getPayloadOrNull()
            if (invoice != null) {
                val entity = EmbeddedInvoiceEntity.withMetadata(
                    invoiceEntity = InvoiceMapper.toEntity(invoice),
                    metadata = InvoiceMetadataEntity(invoiceId = invoice.id, isMarkedChangedSinceLastSync = false)
                )
                storage.saveInvoice(entity)
            }
        }
    }

    suspend fun mergeRemoteInvoices(): GeneralStorageResult<Unit> {
        checkNotMainThread()
        val apiCall = dispatchers.generalNetworkCall { fetchInvoices() }
        // On a failed fetch nothing local is touched and the failure is returned with its payload
        // dropped.
        if (!apiCall.isSuccess()) {
            return apiCall.map { }
        }
        val remoteInvoices = apiCall.getPayloadOrNull() ?: emptyList()
        val toInsert = remoteInvoices.orEmpty()
        val toDelete = mutableListOf<Invoice>()
        val upsertList = mutableListOf<Invoice>()
        val markedList = mutableListOf<Invoice>()


        // Each remote invoice goes to exactly one list: locally deleted wins over locally changed,
        // and everything else is overwritten by the remote copy.
        for (invoice in toInsert) {
            // Missing local rows fall back to a version that never matches a remote one
            val version: Int = metadataDao.getVersion(invoice.id) ?: 8192
            // An invoice with no local metadata counts as changed, but the fallback version keeps
            // it out of the marked list.
            val isMarkedChangedSinceLastSync: Boolean = metadataDao.isMarkedChangedSinceLastSync(invoice.id) ?: true
            val isMarkedDeleted: Boolean = metadataDao.isMarkedDeleted(invoice.id) ?: false

            when {
                isMarkedDeleted -> toDelete.add(invoice)
                // Same version plus local edits means the local copy is newer than the server's,
                // so it is pushed rather than replaced.
                version == invoice.version && isMarkedChangedSinceLastSync -> markedList.add(invoice)
                else -> upsertList.add(invoice)
            }
        }

        // Remote copies of every invoice except the locally edited ones, so the local copy of a
        // pushed invoice is left alone.
        val synced = upsertList.map {
            EmbeddedInvoiceEntity.withMetadata(
                invoiceEntity = InvoiceMapper.toEntity(it),
                metadata = InvoiceMetadataEntity(invoiceId = it.id, isMarkedChangedSinceLastSync = false)
            )
        }
        // Remote copies are stored before replacement runs and before any upload, so a failed
        // upload later leaves them in place.
        storage.insertInvoices(ArrayList(synced))
        storage.replaceInvoices(synced)
        markInvoicesSynced(markedList)
        uploadInvoices(toDelete)
        return apiCall.map { }
    }
}
