/*
 * Declares the Room database for the catalog, with one DAO per table.
 */
package app.catalog2

import androidx.room.RoomDatabase

/**
 * Holds the catalog tables, `catalog_client` and `catalog_item`. CatalogDatabase_Impl supplies the
 * DAOs and the schema; build it with Room.databaseBuilder(context, CatalogDatabase::class.java,
 * name).
 */
abstract class CatalogDatabase : RoomDatabase() {

    abstract fun clientDao(): CatalogCache

    /**
     * Served by CatalogConverters.
     */
    abstract fun itemDao(): ItemCache
}
