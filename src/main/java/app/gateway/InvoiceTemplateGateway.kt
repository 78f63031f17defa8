/*
 * A get/set pair over one stored value: the last saved invoice number.
 */
package app.gateway

/**
 * Keeps the number of the last saved invoice, which the next new invoice counts on from; null
 * before any was saved.
 */
interface InvoiceTemplateGateway {
    fun getLastInvoiceNumber(): String?

    fun setLastInvoiceNumber(number: String)
}
