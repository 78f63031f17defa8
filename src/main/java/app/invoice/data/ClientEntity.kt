/*
 * Client contact details tied to one invoice; all fields except invoiceId are nullable.
 */
package app.invoice.data

data class ClientEntity(
  val invoiceId: String,
  val catalogId: String?,
  val name: String?,
  val address: String?,
  val email: String?,
  val phone: String?
)
