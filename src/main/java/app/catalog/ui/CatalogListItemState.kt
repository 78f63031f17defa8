/*
 * Holds one catalog entry's id, title and optional description for display.
 */
package app.catalog.ui

data class CatalogListItemState(
    val id: String,
    val title: String,
    val description: String?
)
