/*
 * Lists the payment providers an invoice may accept or be paid through.
 */
package com.zenridor.domain.invoices.entity.invoice

import kotlinx.serialization.Serializable

@Serializable
enum class PaymentProvider {
    STRIPE,
    PAYPAL,
    UNKNOWN,
}
