/*
 * Pairs a title with a description, both held as plain display strings.
 */
package app.invoice.payments

data class PaymentInfo(
    val title: String,
    val description: String,
)
