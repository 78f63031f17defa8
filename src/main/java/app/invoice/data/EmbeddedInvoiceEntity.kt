package app.invoice.data

/**
 * An invoice loaded with its client, line items and metadata; client and metadata may be absent.
 */
data class EmbeddedInvoiceEntity(
  val invoice: InvoiceEntity,
  val client: ClientEntity?,
  val items: List<ItemEntity>,
  val metadata: InvoiceMetadataEntity?
) {
  companion object {
    /**
     * The same invoice with [metadata] in place of the one it carried.
     */
    fun withMetadata(invoiceEntity: EmbeddedInvoiceEntity, metadata: InvoiceMetadataEntity): EmbeddedInvoiceEntity =
      invoiceEntity.copy(metadata = metadata)
  }
}
