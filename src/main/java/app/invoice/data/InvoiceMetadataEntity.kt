/*
 * Mutable per-invoice sync flags; both start as false.
 */
package app.invoice.data

data class InvoiceMetadataEntity(
  val invoiceId: String,
  var isMarkedChangedSinceLastSync: Boolean = false,
  var isMarkedDeleted: Boolean = false
)
