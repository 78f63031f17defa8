/*
 * Payment states that createInvoice sends as the status property through tag.
 */
package com.zenridor.common.analytics.events

enum class InvoiceStatus(val tag: String) {
    NOT_PAID("not_paid"),
    MARKED_AS_PAID("marked_as_paid"),
    PAID("paid")
}
