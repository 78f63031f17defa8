/*
 * Pairs a total with its details text, both held as plain strings.
 */
package app.itemeditor

data class TotalDetails(
    val total: String,
    val details: String,
)
