/*
 * Fetches invoices by suspending on the syncer's api getInvoices call.
 */
package app.documents

suspend fun InvoiceSyncer.fetchInvoices() = api.getInvoices()
