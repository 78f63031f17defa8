package editorui

/**
 * The totals block: the formatted amounts, and the labels of the discount and tax rows; a null
 * text leaves its row out. [hasItems] allows adding a discount or a tax.
 */
data class InvoiceState(
    val total: String,
    val currencyCode: String,
    val subtotal: String?,
    val discountPercent: String?,
    val discountAmount: String?,
    val taxesTitle: String?,
    val taxesAmount: String?,
    val hasItems: Boolean,
)
