package app.catalog.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems as CatalogPagedRecyclerListItemProvider
import app.ui.render.CatalogListRow
import app.ui.render.ListItemContent
import com.zenridor.common.utils.redux.ActionDispatcher

/** Content of one catalog list item; [variant] 0 draws a list item, any other value a row. */
class CatalogItemsContent(
    val itemProvider: CatalogPagedRecyclerListItemProvider<CatalogListItemState>,
    val dispatcher: ActionDispatcher,
    val variant: Int
) {
    @Composable
    operator fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int
    ) {
        when (variant) {
            0 -> {
                // Assumes every index below itemCount has a loaded item; a null item throws.
                val item = itemProvider.get(index)!!
                ListItemContent(
                    item,
                    index == 0,
                    index == (itemProvider.itemCount - 1),
                    dispatcher
                )
            }

            else -> {
                val item = itemProvider.get(index)!!
                CatalogListRow(item, dispatcher)
            }
        }
    }
}
