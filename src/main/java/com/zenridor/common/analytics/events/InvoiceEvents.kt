/*
 * Invoice-flow analytics: each extension builds one named event on ReporterWrapper and forwards it
 * to report with an empty target list. Booleans and numbers go through toString, enums through
 * their tag, and nullable strings through orEmpty, so every property value reaching report is a
 * non-null String. Some events take a typed enum for context or status while others take a raw
 * String, so the same key can carry a fixed tag in one event and free text in another.
 */
package com.zenridor.common.analytics.events

import com.zenridor.common.analytics.api.ReporterWrapper
import com.zenridor.common.analytics.api.report

/**
 * The type property is always "invoice", since INVOICE is the only InvoiceType constant.
 */
fun ReporterWrapper.addClient(
    hasAdress: Boolean,
    hasEmail: Boolean,
    hasPhone: Boolean,
    isFromCatalogContacts: Boolean,
    type: InvoiceType
) {
    report(
        "Add client",
        emptyList(),
        "has_adress" to hasAdress.toString(),
        "has_email" to hasEmail.toString(),
        "has_phone" to hasPhone.toString(),
        "is_from_catalog_contacts" to isFromCatalogContacts.toString(),
        "type" to type.tag
    )
}

/**
 * unitType defaults to null and is then sent as an empty string, so the unit_type key is present
 * on every Add item event.
 */
fun ReporterWrapper.addItem(
    hasDetails: Boolean,
    hasDiscount: Boolean,
    isFromCatalogItems: Boolean,
    isTaxable: Boolean,
    type: InvoiceType,
    unitType: String? = null
) {
    report(
        "Add item",
        emptyList(),
        "has_details" to hasDetails.toString(),
        "has_discount" to hasDiscount.toString(),
        "is_from_catalog_items" to isFromCatalogItems.toString(),
        "is_taxable" to isTaxable.toString(),
        "type" to type.tag,
        "unit_type" to unitType.orEmpty()
    )
}

fun ReporterWrapper.addNotes(type: InvoiceType) {
    report(
        "Add notes",
        emptyList(),
        "type" to type.tag
    )
}

fun ReporterWrapper.createCatalogItem(context: CatalogContext, type: CatalogType) {
    report(
        "Create catalog item",
        emptyList(),
        "context" to context.tag,
        "type" to type.tag
    )
}

/**
 * amount goes through Double.toString, so 12.5 is sent as "12.5", 100.0 as "100.0" and 10000000.0
 * as "1.0E7", never as formatted currency.
 */
fun ReporterWrapper.createInvoice(
    amount: Double,
    hasDiscount: Boolean,
    hasLogo: Boolean,
    hasTax: Boolean,
    itemsCount: Int,
    receivedPayments: Int,
    status: InvoiceStatus
) {
    report(
        "Create invoice",
        emptyList(),
        "amount" to amount.toString(),
        "has_discount" to hasDiscount.toString(),
        "has_logo" to hasLogo.toString(),
        "has_tax" to hasTax.toString(),
        "items_count" to itemsCount.toString(),
        "received_payments" to receivedPayments.toString(),
        "status" to status.tag
    )
}

/**
 * The key is camel-case currencyCode, unlike the snake-case keys of most events here.
 */
fun ReporterWrapper.currencySelected(currencyCode: String) {
    report(
        "Currency selected",
        emptyList(),
        "currencyCode" to currencyCode
    )
}

fun ReporterWrapper.deleteCatalogItem(type: CatalogType) {
    report(
        "Delete catalog item",
        emptyList(),
        "type" to type.tag
    )
}

fun ReporterWrapper.deleteInvoice() {
    report("Delete invoice", emptyList())
}

fun ReporterWrapper.editDate(type: InvoiceType) {
    report(
        "Edit date",
        emptyList(),
        "type" to type.tag
    )
}

/**
 * selectTerms is sent as its decimal string, so 30 becomes "30".
 */
fun ReporterWrapper.editDueDate(selectTerms: Int) {
    report(
        "Edit due date",
        emptyList(),
        "select_terms" to selectTerms.toString()
    )
}

/**
 * Unlike createInvoice, status is a free String rather than an InvoiceStatus, and there is no
 * has_logo key, so callers choose the status text themselves.
 */
fun ReporterWrapper.editInvoice(
    amount: Double,
    hasDiscount: Boolean,
    hasTax: Boolean,
    itemsCount: Int,
    receivedPayments: Int,
    status: String
) {
    report(
        "Edit invoice",
        emptyList(),
        "amount" to amount.toString(),
        "has_discount" to hasDiscount.toString(),
        "has_tax" to hasTax.toString(),
        "items_count" to itemsCount.toString(),
        "received_payments" to receivedPayments.toString(),
        "status" to status
    )
}

fun ReporterWrapper.editInvoiceNumber() {
    report("Edit invoice number", emptyList())
}

fun ReporterWrapper.importContacts() {
    report("Import contacts", emptyList())
}

/**
 * context is limited to InvoiceDetailsContext tags, while toStatus is passed through unchanged as
 * free text.
 */
fun ReporterWrapper.markInvoice(context: InvoiceDetailsContext, toStatus: String) {
    report(
        "Mark invoice",
        emptyList(),
        "context" to context.tag,
        "to_status" to toStatus
    )
}


/**
 * Both arguments default to null, so a bare sendInvoice() sends application and context as empty
 * strings.
 */
fun ReporterWrapper.sendInvoice(
    application: String? = null,
    context: String? = null
) {
    report(
        "Send invoice",
        emptyList(),
        "application" to application.orEmpty(),
        "context" to context.orEmpty()
    )
}

fun ReporterWrapper.tapCreateInvoice(context: String? = null) {
    report(
        "Tap create invoice",
        emptyList(),
        "context" to context.orEmpty()
    )
}

fun ReporterWrapper.tapEditInvoice() {
    report("Tap edit invoice", emptyList())
}

fun ReporterWrapper.tapPreview(context: String? = null, type: InvoiceType) {
    report(
        "Tap preview",
        emptyList(),
        "context" to context.orEmpty(),
        "type" to type.tag
    )
}

/**
 * currentCurrency defaults to null and then arrives as an empty string; the key is camel-case,
 * matching currencySelected.
 */
fun ReporterWrapper.tapSelectCurrency(context: CurrencySelectionContext, currentCurrency: String? = null) {
    report(
        "Tap select currency",
        emptyList(),
        "context" to context.tag,
        "currentCurrency" to currentCurrency.orEmpty()
    )
}

fun ReporterWrapper.tapSendInvoice(context: String? = null, type: InvoiceType) {
    report(
        "Tap send invoice",
        emptyList(),
        "context" to context.orEmpty(),
        "type" to type.tag
    )
}
