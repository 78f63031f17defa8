/*
 * Fills a lazy list scope with one slot per current paging item count, each drawn by a
 * CatalogItemsContent built for the chosen variant.
 */
package app.catalog.ui

import androidx.compose.foundation.lazy.LazyListScope
import com.zenridor.common.utils.redux.ActionDispatcher
import androidx.paging.compose.LazyPagingItems as CatalogPagedRecyclerListItemProvider

class CatalogListContent(
    val itemProvider: CatalogPagedRecyclerListItemProvider<CatalogListItemState>,
    val dispatcher: ActionDispatcher,
    val variant: Int
) : (LazyListScope) -> Unit {
    override fun invoke(
        lazyColumn: LazyListScope
    ) {
        val count = itemProvider.itemCount
        // Variant 0 stays 0 and any other value becomes 1, which CatalogItemsContent draws as a
        // row.
        val itemContent = when (variant) {
            0 ->
                CatalogItemsContent(itemProvider, dispatcher, 0)

            else ->
                CatalogItemsContent(itemProvider, dispatcher, 1)
        }
        lazyColumn.items(count) { index ->
            itemContent.invoke(this, index)
        }
    }
}
