/*
 * Deletes an invoice through the syncer's api, passing the invoice's id and version.
 */
package app.documents

import com.zenridor.domain.invoices.entity.invoice.Invoice

suspend fun InvoiceSyncer.deleteInvoice(invoice: Invoice) = api.deleteInvoice(invoice.id, invoice.version)
