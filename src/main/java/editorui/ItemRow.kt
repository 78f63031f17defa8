package editorui

/**
 * One invoice line as listed: its name, the quantity, price, discount and tax note, and its total.
 */
data class ItemRow(
    val title: String,
    val description: String,
    val total: String,
)
