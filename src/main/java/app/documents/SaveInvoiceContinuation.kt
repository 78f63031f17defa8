/*
 * Sends an invoice to the syncer's api through putInvoice and suspends until the call returns.
 */
package app.documents

import com.zenridor.domain.invoices.entity.invoice.Invoice

suspend fun InvoiceSyncer.saveInvoice(invoice: Invoice) = api.putInvoice(invoice)
