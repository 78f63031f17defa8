/*
 * Implements DiscountRepository on a Room database: each insert or delete call wraps its list in a
 * task object tagged with an index and runs it through Room's coroutine executor. The four
 * insertion adapters are built eagerly with the repository and keep a reference back to it.
 * Discount types convert to strings through one mapping that the static helper also uses.
 */
package app.discount

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import app.invoice.data.ClientEntity
import app.invoice.data.InvoiceEntity
import app.invoice.data.InvoiceMetadataEntity
import app.invoice.data.ItemEntity
import com.zenridor.domain.invoices.entity.invoice.DiscountType

/**
 * The write DAO: each call runs one task of InvoiceChildDeleteTask or InvoiceRowDeleteTask, whose
 * index picks the statement or the insertion adapter below.
 */
internal class DiscountRepositoryImpl(@JvmField val database: RoomDatabase) : DiscountRepository {

    @JvmField val invoiceAdapter = InvoiceInsertionAdapter(this, database, 0)
    @JvmField val itemAdapter = InvoiceInsertionAdapter(this, database, 1)
    @JvmField val clientAdapter = InvoiceInsertionAdapter(this, database, 3)
    @JvmField val metadataAdapter = InvoiceInsertionAdapter(this, database, 4)

    /**
     * Maps only PERCENT and ABSOLUTE to their names; any other DiscountType value throws
     * IllegalArgumentException instead of producing a string.
     */
    fun typeName(type: DiscountType): String = when (type) {
        DiscountType.PERCENT -> "PERCENT"
        DiscountType.ABSOLUTE -> "ABSOLUTE"
        else -> throw IllegalArgumentException("Can't convert enum to string, unknown enum value: $type")
    }

    /**
     * Every insert uses InvoiceChildDeleteTask, with indices 6 to 9, one per entity type, and
     * returns Unit once the task completes.
     */
    override suspend fun insertInvoices(invoices: List<InvoiceEntity>) = execute(InvoiceChildDeleteTask(this, invoices, 6))

    override suspend fun insertClients(clients: List<ClientEntity>) = execute(InvoiceChildDeleteTask(this, clients, 7))

    override suspend fun insertItems(items: List<ItemEntity>) = execute(InvoiceChildDeleteTask(this, items, 8))

    override suspend fun insertMetadata(metadata: List<InvoiceMetadataEntity>) = execute(InvoiceChildDeleteTask(this, metadata, 9))

    /**
     * Deletes are split across two task classes whose indices overlap (1 is used by both), so an
     * index only has meaning together with its class.
     */
    override suspend fun deleteInvoices(invoiceIds: List<String>) = execute(InvoiceRowDeleteTask(this, invoiceIds, 1))

    override suspend fun deleteClients(invoiceIds: List<String>) = execute(InvoiceChildDeleteTask(this, invoiceIds, 1))

    override suspend fun deleteItems(invoiceIds: List<String>) = execute(InvoiceChildDeleteTask(this, invoiceIds, 3))

    override suspend fun deleteMetadata(invoiceIds: List<String>) = execute(InvoiceRowDeleteTask(this, invoiceIds, 0))

    // The tasks open their own transactions.
    private suspend fun execute(task: java.util.concurrent.Callable<*>) {
        // The true flag makes Room run the task inside a transaction on its transaction executor,
        // suspending until it finishes.
        CoroutinesRoom.execute(database, true, task)
    }

    companion object {
        /**
         * A static entry point that needs an explicit repository and delegates to its typeName, so
         * both paths share the same mapping and exception.
         */
        @JvmStatic
        fun discountTypeToString(repository: DiscountRepositoryImpl, type: DiscountType): String = repository.typeName(type)
    }
}
