/*
 * Pairs a discount's title with its details text for the item editor state.
 */
package app.itemeditor

data class DiscountDetails(val title: String, val details: String)
