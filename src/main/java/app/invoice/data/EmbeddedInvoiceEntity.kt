package app.invoice.data

/**
 * An invoice loaded with its client, line items and metadata; client and metadata may be absent.
 */
data class EmbeddedInvoiceEntity(
  val invoice: InvoiceEntity,
  val client: ClientEntity?,
  val items: List<EmbeddedInvoiceItemEntity>,
  val metadata: InvoiceMetadataEntity?
)
