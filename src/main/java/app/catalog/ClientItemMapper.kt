/*
 * Maps a Client to a CatalogListItemState, taking its catalogId as id and its name as title.
 */
package app.catalog

import app.catalog.ui.CatalogListItemState
import com.zenridor.domain.invoices.entity.catalog.Client

class ClientItemMapper(val owner: CatalogViewModel) : suspend (Client) -> CatalogListItemState {
    override suspend fun invoke(item: Client): CatalogListItemState {
        // A client without a catalogId throws here, a null name becomes an empty title, and the
        // third argument is always null.
        return CatalogListItemState(
            id = item.catalogId!!,
            title = item.name.orEmpty(),
            null
        )
    }
}
