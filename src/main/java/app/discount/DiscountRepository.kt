package app.discount

import app.invoice.data.ClientEntity
import app.invoice.data.InvoiceEntity
import app.invoice.data.InvoiceMetadataEntity
import app.invoice.data.ItemEntity

/**
 * Writes the invoice tables. Inserts replace rows with the same key; deletes take invoice ids.
 */
interface DiscountRepository {
    suspend fun insertInvoices(invoices: List<InvoiceEntity>)

    suspend fun insertClients(clients: List<ClientEntity>)

    suspend fun insertItems(items: List<ItemEntity>)

    suspend fun insertMetadata(metadata: List<InvoiceMetadataEntity>)

    suspend fun deleteInvoices(invoiceIds: List<String>)

    suspend fun deleteClients(invoiceIds: List<String>)

    suspend fun deleteItems(invoiceIds: List<String>)

    suspend fun deleteMetadata(invoiceIds: List<String>)
}
