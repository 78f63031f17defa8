/*
 * Implements InvoiceDatabase for Room. Each DAO accessor returns one object that is built lazily
 * on first use. The invalidation tracker watches the four invoice tables, and createOpenHelper
 * wires in a delegate that creates, drops and opens the schema. The identity hash given to
 * RoomOpenHelper must equal the one createAllTables writes to room_master_table. clearAllTables
 * empties every table in one transaction, then compacts the file.
 */
package com.zenridor.feature.invoicestorage.internal.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.discount.DiscountRepository
import app.discount.DiscountRepositoryImpl
import app.discount.InvoiceDao
import app.discount.InvoiceDaoImpl
import app.discount.InvoiceMetadataDao
import app.discount.RoomCursorSource
import java.util.Collections

class InvoiceDatabase_Impl : InvoiceDatabase() {

    /**
     * Built on the first invoiceDao() call and reused after that; Kotlin's lazy is synchronized by
     * default, so concurrent callers get the same instance.
     */
    private val _dao by lazy {
        InvoiceDaoImpl(this)
    }

    private val _clientDao by lazy {
        DiscountRepositoryImpl(this)
    }

    private val _metadataDao by lazy {
        RoomCursorSource(this)
    }

    override fun invoiceDao(): InvoiceDao = _dao

    override fun discountRepository(): DiscountRepository = _clientDao

    override fun invoiceMetadataDao(): InvoiceMetadataDao = _metadataDao

    /**
     * The shadow-table and view maps are empty, so only the four named tables are tracked, and a
     * write to any of them notifies that table's observers.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap = HashMap<String, String>(0)
        val viewTables = HashMap<String, Set<String>>(0)
        @Suppress("DEPRECATION")
        return InvalidationTracker(
            this,
            shadowTablesMap,
            viewTables,
            "invoice",
            "invoice_client",
            "invoice_item",
            "invoice_metadata",
        )
    }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Schema identity hash and legacy hash checked when the database is opened
        val openHelper = RoomOpenHelper(
            config,
            InvoiceDatabaseOpenDelegate(2),
            "d4965c582c51d31b911033e59d27f0ae",
            "b4f81d90715137e11e0b295269b1fc8d",
        )

        // The configured factory builds the real helper under the configured name, with
        // RoomOpenHelper as its callback, so create, upgrade and open all go through the delegate.
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(
                    openHelper
                )
                .build(),
        )
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val set = HashSet<Class<out AutoMigrationSpec>>()
        return set
    }

    override fun getAutoMigrations(
        autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>,
    ): List<Migration> {
        // No upgrade path is registered: a version 1 database is rebuilt by the destructive
        // fallback the app's builder sets.
        val autoMigrations = ArrayList<Migration>()
        return autoMigrations
    }

    /**
     * Each DAO is mapped to an empty list, so the builder needs no type converters.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val typeConverters = HashMap<Class<*>, List<Class<*>>>()
        typeConverters[InvoiceDao::class.java] = Collections.emptyList()
        typeConverters[DiscountRepository::class.java] = Collections.emptyList()
        typeConverters[InvoiceMetadataDao::class.java] = Collections.emptyList()
        return typeConverters
    }

    /**
     * Must run off the main thread, because assertNotMainThread throws otherwise.
     */
    override fun clearAllTables() {
        super.assertNotMainThread()
        val _db = super.openHelper.writableDatabase
        try {
            // All four deletes share one transaction: if any of them fails, endTransaction rolls
            // back all of them.
            super.beginTransaction()
            _db.execSQL("DELETE FROM `invoice`")
            _db.execSQL("DELETE FROM `invoice_client`")
            _db.execSQL("DELETE FROM `invoice_item`")
            _db.execSQL("DELETE FROM `invoice_metadata`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // Once the transaction has ended, a full WAL checkpoint moves the deletions into the
            // main file; the returned cursor is closed at once.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite cannot run VACUUM inside a transaction, so it is skipped while a caller still
            // holds an outer one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * Creates the schema of version 2 from the entities (the columns the insertion adapters write)
     * and runs the builder's callbacks.
     */
    private inner class InvoiceDatabaseOpenDelegate(version: Int) : RoomOpenHelper.Delegate(version) {
        override fun createAllTables(db: SupportSQLiteDatabase) {
            // IF NOT EXISTS makes each create a no-op for a table that is already present.
            // Invoices are keyed by their text id, and money amounts are held as TEXT.
            db.execSQL("CREATE TABLE IF NOT EXISTS `invoice` (`id` TEXT NOT NULL, `version` INTEGER NOT NULL, `date` INTEGER, `createdOn` INTEGER, `dueDays` INTEGER, `number` TEXT, `notes` TEXT, `status` TEXT NOT NULL, `markAsPaidDate` INTEGER, `receiptId` TEXT, `receiptUrl` TEXT, `mailStatus` TEXT, `mailStatusErrorMessage` TEXT, `subtotalAmount` TEXT NOT NULL, `discountAmount` TEXT NOT NULL, `taxAmount` TEXT NOT NULL, `totalAmount` TEXT NOT NULL, `totalDue` TEXT NOT NULL, `paidByProvider` TEXT, `acceptedPaymentProviders` TEXT, `receivedPayments` TEXT, `currency` TEXT NOT NULL, `discount_value` TEXT, `discount_type` TEXT, `tax_percentValue` TEXT, `tax_type` TEXT, `tax_title` TEXT, PRIMARY KEY(`id`))")
            // invoiceId is the primary key, so each invoice has at most one client row.
            db.execSQL("CREATE TABLE IF NOT EXISTS `invoice_client` (`invoiceId` TEXT NOT NULL, `catalogId` TEXT, `name` TEXT, `address` TEXT, `email` TEXT, `phone` TEXT, PRIMARY KEY(`invoiceId`))")
            // Items get an autoincrement integer id and point to their invoice through invoiceId,
            // so one invoice can have many items.
            db.execSQL("CREATE TABLE IF NOT EXISTS `invoice_item` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `catalogId` TEXT, `invoiceId` TEXT NOT NULL, `name` TEXT, `description` TEXT, `unitPrice` TEXT NOT NULL, `quantity` TEXT NOT NULL, `unitType` TEXT NOT NULL, `isTaxApplied` INTEGER NOT NULL, `discount_value` TEXT, `discount_type` TEXT)")
            // Holds one metadata row per invoice, with two flags stored as integers.
            db.execSQL("CREATE TABLE IF NOT EXISTS `invoice_metadata` (`invoiceId` TEXT NOT NULL, `isMarkedChangedSinceLastSync` INTEGER NOT NULL, `isMarkedDeleted` INTEGER NOT NULL, PRIMARY KEY(`invoiceId`))")
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            // This hash must match the one passed to RoomOpenHelper in createOpenHelper; INSERT OR
            // REPLACE keeps a single row.
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd4965c582c51d31b911033e59d27f0ae')")
        }

        /**
         * Drops the four tables, then tells each builder callback, if any are set, that a
         * destructive migration happened.
         */
        override fun dropAllTables(db: SupportSQLiteDatabase) {
            db.execSQL("DROP TABLE IF EXISTS `invoice`")
            db.execSQL("DROP TABLE IF EXISTS `invoice_client`")
            db.execSQL("DROP TABLE IF EXISTS `invoice_item`")
            db.execSQL("DROP TABLE IF EXISTS `invoice_metadata`")
            mCallbacks?.forEach { it.onDestructiveMigration(db) }
        }

        override fun onCreate(db: SupportSQLiteDatabase) {
            mCallbacks?.forEach { it.onCreate(db) }
        }

        /**
         * The database is stored and the invalidation tracker set up before the builder's onOpen
         * callbacks run, so those callbacks get an open, tracked database.
         */
        override fun onOpen(db: SupportSQLiteDatabase) {
            mDatabase = db
            internalInitInvalidationTracker(db)
            mCallbacks?.forEach { it.onOpen(db) }
        }

        override fun onPreMigrate(db: SupportSQLiteDatabase) {
            dropFtsSyncTriggers(db)
        }
    }
}
