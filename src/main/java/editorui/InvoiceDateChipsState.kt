package editorui

/**
 * The chips under the client: the due date with its [dueOptions], the issue date and the number.
 */
data class InvoiceDateChipsState(
    val dueDate: String,
    val issuedDate: String,
    val number: String,
    val dueOptions: List<DateChip>,
)

/**
 * A due period to pick: its caption and its days after the issue date (null: no due date).
 */
data class DateChip(
    val text: String,
    val days: Int?,
)
