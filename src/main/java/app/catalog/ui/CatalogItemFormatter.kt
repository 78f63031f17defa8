/*
 * Builds CatalogListItemState rows from catalog items for the catalog lists.
 */
package app.catalog.ui

import android.content.Context
import com.zenridor.common.stylekit.format.PriceFormatter
import com.zenridor.domain.invoices.entity.catalog.Item

/**
 * Turns catalog items into list rows showing their name and unit price; the context also serves
 * the screen's texts.
 */
class CatalogItemFormatter(val context: Context, private val priceFormatter: PriceFormatter) {

    /**
     * Throws when the item has no catalogId. A missing name becomes an empty title, and the price
     * is formatted with the currency code, which may be null.
     */
    fun item(item: Item, currencyCode: String?) = CatalogListItemState(
        id = item.catalogId!!,
        title = item.name.orEmpty(),
        description = priceFormatter.format(item.unitPrice, currencyCode),
    )
}
