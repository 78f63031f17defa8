/*
 * Feeds Room's LimitOffsetPagingSource with catalog_client rows and maps each cursor row to a
 * CatalogClientEntity; ClientCatalogDaoImpl's select uses the same mapping.
 */
package app.catalog2

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.getColumnIndexOrThrow

/**
 * Pages catalog clients from [query]; [variant] 0 is the whole list and 1 a search, both mapped the
 * same way.
 */
class CatalogPagingSource(
    query: RoomSQLiteQuery,
    database: RoomDatabase,
    tables: Array<String>,
    val variant: Int,
) : LimitOffsetPagingSource<CatalogClientEntity>(query, database, *tables) {

    override fun convertRows(cursor: Cursor): List<CatalogClientEntity> = cursor.toClientEntities()
}

/**
 * Maps every remaining row; columns are looked up by name, so their order in the query does not
 * matter.
 */
internal fun Cursor.toClientEntities(): List<CatalogClientEntity> {
    // getColumnIndexOrThrow throws if a column was not selected, so every query must return all
    // five.
    val catalogId = getColumnIndexOrThrow(this, "catalogId")
    val name = getColumnIndexOrThrow(this, "name")
    val address = getColumnIndexOrThrow(this, "address")
    val email = getColumnIndexOrThrow(this, "email")
    val phone = getColumnIndexOrThrow(this, "phone")
    // Sized from the cursor's full row count, which fits a cursor that has not yet moved.
    val result = ArrayList<CatalogClientEntity>(count)
    while (moveToNext()) {
        // catalogId is read without a null check because the column is NOT NULL; the other columns
        // map SQL NULL to null explicitly.
        result += CatalogClientEntity(
            catalogId = getString(catalogId),
            name = if (isNull(name)) null else getString(name),
            address = if (isNull(address)) null else getString(address),
            email = if (isNull(email)) null else getString(email),
            phone = if (isNull(phone)) null else getString(phone),
        )
    }
    return result
}
