/*
 * Holds a header label and value; the no-argument constructor gives empty strings.
 */
package invoices

data class InvoiceHeaderState(val description: String, val value: String) {
    constructor() : this("", "")
}
