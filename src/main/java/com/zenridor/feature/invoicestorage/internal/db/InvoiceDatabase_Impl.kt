package com.zenridor.feature.invoicestorage.internal.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteOpenHelper
import automigration.InvoiceAutoMigration
import dbopen.InvoiceDatabaseOpenDelegate
import invoicedb.InvoiceClientDao
import invoicedb.InvoiceClientDaoImpl
import app.discount.InvoiceDao
import app.discount.InvoiceDaoImpl
import app.discount.InvoiceMetadataDao
import invoicedb.InvoiceMetadataDaoImpl
import io.ktor.utils.io.internal.o_2
import java.util.Collections

class InvoiceDatabase_Impl : InvoiceDatabase() {

    /**
     * With the default synchronized lazy, concurrent first calls still build one DAO, and later
     * calls reuse it.
     */
    private val _dao by lazy {
        InvoiceDaoImpl(this)
    }

    private val _clientDao by lazy {
        InvoiceClientDaoImpl(this)
    }

    private val _metadataDao by lazy {
        InvoiceMetadataDaoImpl(this)
    }

    override fun dao(): InvoiceDao = _dao

    override fun clientDao(): InvoiceClientDao = _clientDao

    override fun metadataDao(): InvoiceMetadataDao = _metadataDao

    /**
     * Only changes to these tables notify observers, so a new table must be listed here or queries
     * on it won't refresh.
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
        val openHelper = o_2(
            config,
            InvoiceDatabaseOpenDelegate(this, 2),
            "d4965c582c51d31b911033e59d27f0ae",
            "b4f81d90715137e11e0b295269b1fc8d",
        )

        // If config.name is null, the helper opens an in-memory database instead of a file.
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
        // No auto-migration needs a spec class, so this set stays empty.
        val set = HashSet<Class<out AutoMigrationSpec>>()
        return set
    }

    override fun getAutoMigrations(
        autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>,
    ): List<Migration> {
        val autoMigrations = ArrayList<Migration>()
        // Only the upgrade from version 1 to 2 is registered here; no other upgrade path is
        // listed.
        autoMigrations.add(InvoiceAutoMigration(1, 2, 1))
        return autoMigrations
    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val typeConverters = HashMap<Class<*>, List<Class<*>>>()
        // None of the DAOs needs a type converter, so each maps to an empty list.
        typeConverters[InvoiceDao::class.java] = Collections.emptyList()
        typeConverters[InvoiceClientDao::class.java] = Collections.emptyList()
        typeConverters[InvoiceMetadataDao::class.java] = Collections.emptyList()
        return typeConverters
    }
}
