/*
 * The kind of invoice attached to events as the type tag.
 */
package com.zenridor.common.analytics.events

enum class InvoiceType(val tag: String) {
    INVOICE("invoice")
}
