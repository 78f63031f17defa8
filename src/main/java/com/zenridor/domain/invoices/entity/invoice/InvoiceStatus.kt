/*
 * Defines the payment status stored on an invoice and maps it to the analytics enum with the same
 * names.
 */
package com.zenridor.domain.invoices.entity.invoice

import kotlinx.serialization.Serializable
import com.zenridor.common.analytics.events.InvoiceStatus as InvoiceStatusEvent

/**
 * MARKED_AS_PAID is set by the user; PAID comes from the backend once a payment provider has paid
 * the invoice.
 */
@Serializable
enum class InvoiceStatus {
    NOT_PAID,
    MARKED_AS_PAID,
    PAID,
}

/**
 * The analytics value reported for this status.
 */
fun InvoiceStatus.asEvent(): InvoiceStatusEvent = when (this) {
    // The when is exhaustive, so adding a status does not compile until it is mapped here.
    InvoiceStatus.NOT_PAID -> InvoiceStatusEvent.NOT_PAID
    InvoiceStatus.MARKED_AS_PAID -> InvoiceStatusEvent.MARKED_AS_PAID
    InvoiceStatus.PAID -> InvoiceStatusEvent.PAID
}
