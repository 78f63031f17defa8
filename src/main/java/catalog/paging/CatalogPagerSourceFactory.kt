/*
 * Builds a new paging source over the catalog_client table on each call, picking the query from
 * the mode: every client ordered by name, or clients whose name, address, phone or email contains
 * the search term. Both branches read through the store's database and pass catalog_client as the
 * table to watch.
 */
package catalog.paging

import androidx.room.RoomSQLiteQuery
import app.catalog2.CatalogPagingSource
import app.catalog2.ClientCatalogDaoImpl
import com.zenridor.feature.catalogstorage.api.CatalogPagerMode

class CatalogPagerSourceFactory(
    private val mode: CatalogPagerMode,
    private val database: CatalogClientLocalStore,
) : () -> CatalogPagingSource {
    override fun invoke(): CatalogPagingSource =
        when (mode) {
            CatalogPagerMode.List -> {
                // The cast throws ClassCastException if the store's dao is any other
                // implementation.
                val dao = database.dao as ClientCatalogDaoImpl
                CatalogPagingSource(
                    RoomSQLiteQuery.acquire("SELECT * FROM catalog_client ORDER BY name ASC", 0),
                    dao.database, arrayOf("catalog_client"), 0,
                )
            }
            is CatalogPagerMode.Search -> {
                val dao = database.dao as ClientCatalogDaoImpl
                // Wrapping the term in % makes each LIKE a substring match; for example, "ann"
                // matches "Joanne".
                val escaped = "%${mode.term}%"
                CatalogPagingSource(
                    RoomSQLiteQuery.acquire(
                        "SELECT * FROM catalog_client WHERE name LIKE ? OR address LIKE ? OR phone LIKE ?" +
                            " OR email LIKE ? ORDER BY name ASC",
                        4
                    ).apply {
                        bindString(1, escaped)
                        bindString(2, escaped)
                        bindString(3, escaped)
                        bindString(4, escaped)
                    }, dao.database, arrayOf("catalog_client"), 1
                )
            }
        }
}
