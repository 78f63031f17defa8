/*
 * Implements CatalogDatabase the way Room's generated class does. It supplies the two DAOs,
 * creates and drops the schema through RoomOpenHelper, and wires the invalidation tracker to both
 * tables. Room calls createOpenHelper when the database is built, and RoomOpenHelper then calls
 * the delegate to create, check or open the schema. The SQL here and the DAO queries must
 * therefore agree on table and column names.
 */
package app.catalog2

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.util.Collections

/**
 * The database Room would generate for CatalogDatabase: schema version 1 with the columns the
 * entities and the DAOs read and write. Room.databaseBuilder finds this class by its name.
 */
class CatalogDatabase_Impl : CatalogDatabase() {

    /**
     * Each DAO is created once, on first use, and shared by later calls.
     */
    private val clientDao by lazy { ClientCatalogDaoImpl(this) }

    private val itemDao by lazy { CatalogConverters(this) }

    override fun clientDao(): CatalogCache = clientDao

    override fun itemDao(): ItemCache = itemDao

    /**
     * Lists both tables, so observers of either, such as paging sources, are told when it changes;
     * there are no shadow tables or views.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        @Suppress("DEPRECATION")
        return InvalidationTracker(this, HashMap(0), HashMap(0), "catalog_client", "catalog_item")
    }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val openHelper = RoomOpenHelper(
            config,
            CatalogDatabaseOpenDelegate(1),
            IDENTITY_HASH,
            LEGACY_HASH,
        )
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(openHelper)
                .build(),
        )
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet()

    override fun getAutoMigrations(
        autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>,
    ): List<Migration> = ArrayList()

    /**
     * Neither DAO needs a type converter.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> = hashMapOf(
        CatalogCache::class.java to Collections.emptyList(),
        ItemCache::class.java to Collections.emptyList(),
    )

    /**
     * Throws on the main thread. Both deletes run in one transaction, so either both tables are
     * emptied or neither is.
     */
    override fun clearAllTables() {
        super.assertNotMainThread()
        val db = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            db.execSQL("DELETE FROM `catalog_client`")
            db.execSQL("DELETE FROM `catalog_item`")
            super.setTransactionSuccessful()
        } finally {
            // The transaction is ended even after a failure. VACUUM runs only if no outer
            // transaction is still open, since SQLite cannot vacuum inside one.
            super.endTransaction()
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!db.inTransaction()) {
                db.execSQL("VACUUM")
            }
        }
    }

    private inner class CatalogDatabaseOpenDelegate(version: Int) : RoomOpenHelper.Delegate(version) {
        override fun createAllTables(db: SupportSQLiteDatabase) {
            db.execSQL("CREATE TABLE IF NOT EXISTS `catalog_client` (`catalogId` TEXT NOT NULL, `name` TEXT, `address` TEXT, `email` TEXT, `phone` TEXT, PRIMARY KEY(`catalogId`))")
            db.execSQL("CREATE TABLE IF NOT EXISTS `catalog_item` (`catalogId` TEXT NOT NULL, `name` TEXT, `description` TEXT, `unitPrice` TEXT NOT NULL, `quantity` TEXT NOT NULL, `unitType` TEXT NOT NULL, `isTaxApplied` INTEGER NOT NULL, `discount_value` TEXT, `discount_type` TEXT, PRIMARY KEY(`catalogId`))")
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            // Stores the identity hash that RoomOpenHelper compares on each open.
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
        }

        override fun dropAllTables(db: SupportSQLiteDatabase) {
            db.execSQL("DROP TABLE IF EXISTS `catalog_client`")
            db.execSQL("DROP TABLE IF EXISTS `catalog_item`")
            // Callbacks are told of a destructive migration after both tables are dropped.
            mCallbacks?.forEach { it.onDestructiveMigration(db) }
        }

        override fun onCreate(db: SupportSQLiteDatabase) {
            mCallbacks?.forEach { it.onCreate(db) }
        }

        override fun onOpen(db: SupportSQLiteDatabase) {
            // The database handle and the invalidation tracker are set up before the open
            // callbacks run.
            mDatabase = db
            internalInitInvalidationTracker(db)
            mCallbacks?.forEach { it.onOpen(db) }
        }

        override fun onPreMigrate(db: SupportSQLiteDatabase) {
            dropFtsSyncTriggers(db)
        }
    }

    private companion object {
        // Schema identity checked when the database is opened; a changed schema needs a new one.
        const val IDENTITY_HASH = "5b1e2c8a0f3d4e6b9a7c1d2e3f405162"
        /**
         * RoomOpenHelper also accepts this older hash form when checking a stored identity.
         */
        const val LEGACY_HASH = "0c6f5e4d3b2a19087f6e5d4c3b2a1908"
    }
}
