package invoice.sync

import androidx.room.withTransaction
import app.discount.DiscountRepository
import app.discount.InvoiceDao
import app.discount.InvoiceMetadataDao
import app.invoice.data.EmbeddedInvoiceEntity
import com.zenridor.common.utils.checkNotMainThread
import com.zenridor.feature.invoicestorage.internal.db.InvoiceDatabase

/**
 * Writes go through dao, while existence checks go through metadataDao; every public mutation
 * runs in one transaction, so Room's observers see it whole.
 */
class InvoiceRepository(
    private val db: InvoiceDatabase,
    private val dao: DiscountRepository,
    private val readDao: InvoiceDao,
    private val metadataDao: InvoiceMetadataDao
) {

    suspend fun replaceInvoices(invoices: List<EmbeddedInvoiceEntity>) {
        checkNotMainThread()
        db.withTransaction {
            invoices.forEach { inv ->
                saveInvoiceInternal(inv)
            }
        }
    }

    suspend fun deleteInvoices(ids: String) {
        checkNotMainThread()
        // The single id is wrapped in a one-element list, so this removes at most one invoice.
        val invoiceIds = listOf(ids)
        db.withTransaction {
            invoiceIds.forEach { invoiceId ->
                val fullId = deletionData(invoiceId)
                if (fullId != null) deleteExistingInvoice(fullId)
            }
        }
    }

    suspend fun deleteInvoice(invoiceId: String) {
        checkNotMainThread()
        db.withTransaction {
            // An unknown id ends the transaction with no writes.
            val fullId = deletionData(invoiceId) ?: return@withTransaction
            deleteExistingInvoice(fullId)
        }
    }


    /**
     * Runs [block] in one transaction, so no other write comes between what it reads and writes.
     */
    suspend fun <T> inTransaction(block: suspend () -> T): T {
        checkNotMainThread()
        return db.withTransaction(block)
    }

    suspend fun saveInvoice(invoice: EmbeddedInvoiceEntity) {
        checkNotMainThread()
        db.withTransaction {
            saveInvoiceInternal(invoice)
        }
    }

    suspend fun insertInvoices(invoices: ArrayList<EmbeddedInvoiceEntity>) {
        checkNotMainThread()
        db.withTransaction {
            invoices.forEach { inv ->
                // Only invoices not stored yet are written.
                val existing = metadataDao.metadata(inv.invoice.id)
                if (existing == null) {
                    saveInvoiceInternal(inv)
                }
            }
        }
    }

    private suspend fun saveInvoiceInternal(invoice: EmbeddedInvoiceEntity) {
        val ids = listOf(invoice.invoice.id)
        // The stored client and lines are removed before the new ones are inserted, so lines
        // missing from the incoming invoice do not survive the update.
        dao.deleteClients(ids)
        dao.deleteItems(ids)
        dao.insertInvoices(listOf(invoice.invoice))
        dao.insertClients(listOfNotNull(invoice.client))
        dao.insertItems(invoice.items)
        dao.insertMetadata(listOfNotNull(invoice.metadata))
    }

    /**
     * Returns false without writing when no metadata exists for the id; the result is not used by
     * the callers shown here.
     */
    private suspend fun deleteExistingInvoice(invoiceId: String): Boolean {
        metadataDao.metadata(invoiceId) ?: return false
        val ids = listOf(invoiceId)
        dao.deleteInvoices(ids)
        dao.deleteClients(ids)
        dao.deleteItems(ids)
        dao.deleteMetadata(ids)
        return true
    }


    /**
     * Returns the stored invoiceId, or null when no metadata row matches.
     */
    private suspend fun deletionData(invoiceId: String): String? {
        val metadata = metadataDao.metadata(invoiceId) ?: return null
        return metadata.invoiceId
    }
}
