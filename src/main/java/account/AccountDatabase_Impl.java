/*
 * Builds the SQLite side of AccountDatabase from three parts: an open helper whose delegate
 * creates, drops and checks the one account table at schema version 1, an invalidation tracker
 * limited to that table, and a single lazily made AccountDao. Room calls createOpenHelper and
 * createInvalidationTracker while the database is being built. The helper then drives the
 * delegate's callbacks as the file is created, migrated and opened. The identity hash written on
 * creation and the two hashes handed to RoomOpenHelper are the same string. The column list in
 * onValidateSchema mirrors the CREATE TABLE statement, so any change to the table has to touch all
 * of these together.
 */
package account;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import invoice.storage.query.AccountDao;
import invoice.storage.query.AccountDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The database Room would generate for AccountDatabase: schema version 1 with the single `account`
 * table. Room.databaseBuilder finds this class by its name.
 */
public final class AccountDatabase_Impl extends AccountDatabase {
    /**
     * Volatile so that a DAO built under the lock in accountDao is fully visible to other threads
     * that read this field without locking.
     */
    private volatile AccountDao _accountDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
        // Schema identity hash checked when the database is opened
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(final SupportSQLiteDatabase db) {
                // Column types and NOT NULL flags here must match the TableInfo columns in
                // onValidateSchema; id is the primary key, and version and isDeleted are the only
                // other required columns.
                db.execSQL("CREATE TABLE IF NOT EXISTS `account` (`id` TEXT NOT NULL, `version` INTEGER NOT NULL, `businessName` TEXT, `contacts_name` TEXT, `contacts_phone` TEXT, `contacts_email` TEXT, `contacts_address` TEXT, `culture` TEXT, `isDeleted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The stored identity hash must equal the hash passed to RoomOpenHelper below, or
                // opening an existing file fails the identity check.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'edcf5c675ac65dd5286f8a2aea1f3176')");
            }

            @Override
            public void dropAllTables(final SupportSQLiteDatabase db) {
                // Runs when a destructive migration wipes the database: the table goes first, then
                // each registered callback hears onDestructiveMigration with the now empty
                // database.
                db.execSQL("DROP TABLE IF EXISTS `account`");
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(final SupportSQLiteDatabase db) {
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(final SupportSQLiteDatabase db) {
                // mDatabase is set before the tracker and the callbacks run, so anything they do
                // through this RoomDatabase uses the connection just opened.
                mDatabase = db;
                // Prepares the invalidation tracker on this connection, so observers of the
                // account table are told about writes.
                internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(final SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(final SupportSQLiteDatabase db) {
            }

            /**
             * Compares the stored table with the one AccountEntity expects, column by column.
             */
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
                // The capacity of 9 matches the nine columns of the table.
                final HashMap<String, TableInfo.Column> _columnsAccount = new HashMap<String, TableInfo.Column>(9);
                // The fourth argument is the primary-key position: 1 for id, and 0 for every
                // column outside the key.
                _columnsAccount.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccount.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccount.put("businessName", new TableInfo.Column("businessName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccount.put("contacts_name", new TableInfo.Column("contacts_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccount.put("contacts_phone", new TableInfo.Column("contacts_phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccount.put("contacts_email", new TableInfo.Column("contacts_email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccount.put("contacts_address", new TableInfo.Column("contacts_address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccount.put("culture", new TableInfo.Column("culture", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccount.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAccount = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAccount = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAccount = new TableInfo("account", _columnsAccount, _foreignKeysAccount, _indicesAccount);
                // Reads the table as SQLite stores it. Equality covers columns, foreign keys and
                // indices, so a stored table without the culture column, for example, yields eight
                // columns, fails the check, and the message shows both descriptions.
                final TableInfo _existingAccount = TableInfo.read(db, "account");
                if (!_infoAccount.equals(_existingAccount)) {
                    return new RoomOpenHelper.ValidationResult(false, "account(account.AccountEntity).\n"
                            + " Expected:\n" + _infoAccount + "\n"
                            + " Found:\n" + _existingAccount);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "edcf5c675ac65dd5286f8a2aea1f3176", "edcf5c675ac65dd5286f8a2aea1f3176");
        // If config.name is null, the helper opens an in-memory database instead of a file.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * Only changes to the account table notify observers.
     */
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables and no views, so a write is reported only under the account
        // table's name.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "account");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Rows are deleted inside a transaction; the table itself stays.
            _db.execSQL("DELETE FROM `account`");
            super.setTransactionSuccessful();
        } finally {
            // Always runs, even when the delete fails: the transaction ends, a full WAL checkpoint
            // writes the log back into the main file, and VACUUM then shrinks the file.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so this step is skipped while an outer
            // transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Declares the type converters the DAO needs, so Room can check that they were supplied to
        // the builder.
        _typeConvertersMap.put(AccountDao.class, AccountDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No automatic migrations are declared for this schema.
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
        return _autoMigrations;
    }

    /**
     * Built on first use; concurrent first calls still build one DAO.
     */
    @Override
    public AccountDao accountDao() {
        // Fast path without locking once the DAO exists. The second null check under the lock
        // stops two threads that both saw null from building two DAOs.
        if (_accountDao != null) {
            return _accountDao;
        } else {
            synchronized (this) {
                if (_accountDao == null) {
                    _accountDao = new AccountDaoImpl(this);
                }
                return _accountDao;
            }
        }
    }
}
