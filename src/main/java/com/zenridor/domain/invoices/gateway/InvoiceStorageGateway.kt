package com.zenridor.domain.invoices.gateway

import kotlinx.coroutines.flow.Flow
import com.zenridor.domain.invoices.entity.invoice.Invoice

/**
 * Storage for invoices; the observe methods return flows of invoices, the others act once per
 * call. An invoice that is not stored reads as null.
 */
interface InvoiceStorageGateway {
    fun observeInvoices(): Flow<List<Invoice>>

    suspend fun getInvoice(id: String): Invoice?

    fun observeInvoice(id: String): Flow<Invoice?>

    suspend fun saveInvoice(invoice: Invoice)

    suspend fun deleteInvoice(id: String)
}
