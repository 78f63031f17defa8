package invoice.sync

import androidx.room.withTransaction
import app.discount.DiscountRepository
import app.discount.InvoiceDao
import app.discount.InvoiceMetadataDao
import app.invoice.data.EmbeddedInvoiceEntity
import com.zenridor.common.utils.checkNotMainThread
import com.zenridor.feature.invoicestorage.internal.db.InvoiceDatabase
import linker.ConstraintAnchorLinker

/**
 * Writes go through dao, while existence checks and line lookups go through metadataDao and
 * readDao; every public mutation ends by refreshing ConstraintAnchorLinker from readDao.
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
        // The refresh runs after the transaction returns, so it sees the committed state.
        ConstraintAnchorLinker.refresh(readDao)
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
        ConstraintAnchorLinker.refresh(readDao)

    }

    suspend fun deleteInvoice(invoiceId: String) {
        checkNotMainThread()
        db.withTransaction {
            // An unknown id ends the transaction with no writes; the refresh below still runs.
            val fullId = deletionData(invoiceId) ?: return@withTransaction
            deleteExistingInvoice(fullId)
        }
        ConstraintAnchorLinker.refresh(readDao)
    }


    suspend fun saveInvoice(invoice: EmbeddedInvoiceEntity) {
        checkNotMainThread()
        db.withTransaction {
            saveInvoiceInternal(invoice)
        }
        ConstraintAnchorLinker.refresh(readDao)
    }

    suspend fun insertInvoices(invoices: ArrayList<EmbeddedInvoiceEntity>) {
        checkNotMainThread()
        db.withTransaction {
            invoices.forEach { inv ->
                val existing = metadataDao.metadata(inv.metadata.invoiceId)
                if (existing == null) {
                    dao.insert(inv.metadata)
                    inv.lines.forEach { line ->
                        dao.insert(line)
                    }
                }
            }
        }
        ConstraintAnchorLinker.refresh(readDao)
    }

    private suspend fun saveInvoiceInternal(invoice: EmbeddedInvoiceEntity) {
        val existing = metadataDao.metadata(invoice.metadata.invoiceId)
        if (existing == null) {
            dao.insert(invoice.metadata)
            invoice.lines.forEach { line ->
                dao.insert(line)
            }
            return
        }

        // An existing invoice keeps its stored createdAt; every other metadata field is taken from
        // the incoming entity.
        val updated = invoice.metadata.copy(createdAt = existing.createdAt)
        dao.insert(updated)

        // Stored lines are removed by id before the new ones are inserted, so lines missing from
        // the incoming invoice do not survive the update.
        readDao.itemsByInvoiceId(updated.invoiceId).forEach { lineId ->
            dao.deleteLineById(lineId)
        }
        invoice.lines.forEach { line ->
            dao.insert(line)
        }
    }

    /**
     * Returns false without writing when no metadata exists for the id; the result is not used by
     * the callers shown here.
     */
    private suspend fun deleteExistingInvoice(invoiceId: String): Boolean {
        metadataDao.metadata(invoiceId) ?: return false
        dao.deleteById(invoiceId)
        readDao.itemsByInvoiceId(invoiceId).forEach { lineId ->
            dao.deleteLineById(lineId)
        }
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
