/*
 * Enumerates the mail delivery states an invoice can carry; Invoice holds null when it has none.
 */
package com.zenridor.domain.invoices.entity.invoice

import kotlinx.serialization.Serializable

/**
 * Delivery state of the invoice e-mail sent by the backend; MARKED_AS_SENT is set when the user
 * says it was sent some other way.
 */
@Serializable
enum class InvoiceMailStatus {
    IN_PROGRESS,
    SENT,
    OPENED,
    MARKED_AS_SENT,
    ERROR,
}
