/*
 * The screens a Mark invoice event can come from, each sent as its tag.
 */
package com.zenridor.common.analytics.events

enum class InvoiceDetailsContext(val tag: String) {
    MAIN("main"),
    INVOICE_DETAILS("invoice_details"),
    EDIT_INVOICE("edit_invoice")
}
