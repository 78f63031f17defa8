/*
 * Each suspend method takes a Continuation and hands a Callable to CoroutinesRoom.execute, which
 * runs it off the caller's thread and resumes the coroutine with the result. The insert adapter
 * writes an AccountEntity into nine columns in a fixed order and readAccount reads them back by
 * name, so both change together with the table. Every query borrows a pooled RoomSQLiteQuery and
 * returns it once the cursor is closed.
 */
package invoice.storage.query;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import account.AccountContactsEntity;
import account.AccountEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * AccountDao over the `account` table, in the shape Room generates. The contacts are stored
 * inline as the contacts_* columns. Reads run without a transaction; the insert runs in one.
 */
public final class AccountDaoImpl implements AccountDao {
    /**
     * The database every method runs against, shared with the insert adapter.
     */
    public final RoomDatabase database;

    /**
     * INSERT OR REPLACE, so saving an account with a stored id overwrites the whole row.
     */
    public final EntityInsertionAdapter<AccountEntity> entityAdapter;

    /**
     * The adapter is built once per DAO and compiles its INSERT on first use, then reuses it for
     * every save.
     */
    public AccountDaoImpl(RoomDatabase database) {
        this.database = database;
        this.entityAdapter = new EntityInsertionAdapter<AccountEntity>(database) {
            @Override
            protected String createQuery() {
                // The column list fixes the placeholder order: bind uses 1 for id through 9 for
                // isDeleted, so a new column means editing both.
                return "INSERT OR REPLACE INTO `account` (`id`,`version`,`businessName`,`contacts_name`,`contacts_phone`,`contacts_email`,`contacts_address`,`culture`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, AccountEntity entity) {
                // bindString rejects null, so id must always be set; the nullable columns below
                // bind NULL explicitly instead.
                statement.bindString(1, entity.getId());
                statement.bindLong(2, entity.getVersion());
                if (entity.getBusinessName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getBusinessName());
                }
                // The contacts are spread over columns 4 to 7, each bound as NULL when its field
                // is null.
                final AccountContactsEntity _tmpContacts = entity.getContacts();
                if (_tmpContacts.getName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmpContacts.getName());
                }
                if (_tmpContacts.getPhone() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmpContacts.getPhone());
                }
                if (_tmpContacts.getEmail() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmpContacts.getEmail());
                }
                if (_tmpContacts.getAddress() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmpContacts.getAddress());
                }
                if (entity.getCulture() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getCulture());
                }
                // Booleans are stored as 0 or 1.
                final int _tmp = entity.isDeleted() ? 1 : 0;
                statement.bindLong(9, _tmp);
            }
        };
    }

    @Override
    public Object saveAccount(final AccountEntity account, final Continuation<? super Unit> $completion) {
        // true runs the callable on Room's transaction dispatcher; beginTransaction then opens the
        // transaction in which the insert runs.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // The commit is marked only after the insert returns, so a failed insert
                    // leaves nothing written.
                    entityAdapter.insert(account);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // endTransaction runs on every path; if setTransactionSuccessful was not
                    // reached it rolls back, and the insert's exception still reaches the caller.
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object findAccountById(final String id, final Continuation<? super AccountEntity> $completion) {
        // The id goes in as a bound argument, never pasted into the SQL, so quotes in it cannot
        // change the query.
        final String _sql = "SELECT * FROM `account` WHERE `id` = ?";
        // acquire takes the SQL and its argument count, here one; the release in finally returns
        // it to the pool on every path.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, id);
        // The signal lets Room abort the running query when the calling coroutine is cancelled.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false: a single read needs no transaction.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<AccountEntity>() {
            @Override
            public AccountEntity call() throws Exception {
                // The cursor is opened and read inside the callable on Room's executor, so no
                // cursor work happens on the caller's thread.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final AccountEntity _result;
                    // An empty result makes moveToFirst return false, so an unknown id gives null;
                    // with id as the key, at most one row matches.
                    if (_cursor.moveToFirst()) {
                        _result = readAccount(_cursor);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object getAccountVersion(final String id, final Continuation<? super Integer> $completion) {
        // Only one column is selected, so it is read at index 0 rather than through readAccount,
        // which needs all nine.
        final String _sql = "SELECT `version` FROM `account` WHERE `id` = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, id);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        // A NULL in the column also yields null, the same result as a missing row.
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Each row goes through readAccount, so every entity gets a contacts object even when all its
     * contacts columns are NULL.
     */
    @Override
    public Object getAllAccounts(final Continuation<? super List<AccountEntity>> $completion) {
        final String _sql = "SELECT * FROM `account`";
        // No placeholders, so the argument count is 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<AccountEntity>>() {
            @Override
            public List<AccountEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // getCount sizes the list up front; zero rows give an empty list, never null.
                    final List<AccountEntity> _result = new ArrayList<AccountEntity>(_cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits each row once,
                    // in the order SQLite returns them.
                    while (_cursor.moveToNext()) {
                        _result.add(readAccount(_cursor));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Builds the entity from the cursor's current row. Columns are looked up by name, so the
     * select order does not matter; the contacts are always built, even when all their columns are
     * null.
     */
    private static AccountEntity readAccount(final Cursor _cursor) {
        // getColumnIndexOrThrow throws when a column is missing, so any query passed here must
        // select all nine columns, as both SELECT * queries do.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
        final int _cursorIndexOfBusinessName = CursorUtil.getColumnIndexOrThrow(_cursor, "businessName");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "contacts_name");
        final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "contacts_phone");
        final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "contacts_email");
        final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "contacts_address");
        final int _cursorIndexOfCulture = CursorUtil.getColumnIndexOrThrow(_cursor, "culture");
        final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
        // id and version are read with no null check, unlike the columns that follow.
        final String _tmpId = _cursor.getString(_cursorIndexOfId);
        final int _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        final String _tmpBusinessName = _cursor.isNull(_cursorIndexOfBusinessName) ? null : _cursor.getString(_cursorIndexOfBusinessName);
        final String _tmpCulture = _cursor.isNull(_cursorIndexOfCulture) ? null : _cursor.getString(_cursorIndexOfCulture);
        // Any non-zero value reads as true, matching the 0 or 1 that bind writes.
        final boolean _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted) != 0;
        final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
        final String _tmpPhone = _cursor.isNull(_cursorIndexOfPhone) ? null : _cursor.getString(_cursorIndexOfPhone);
        final String _tmpEmail = _cursor.isNull(_cursorIndexOfEmail) ? null : _cursor.getString(_cursorIndexOfEmail);
        final String _tmpAddress = _cursor.isNull(_cursorIndexOfAddress) ? null : _cursor.getString(_cursorIndexOfAddress);
        final AccountContactsEntity _tmpContacts = new AccountContactsEntity(_tmpName, _tmpPhone, _tmpEmail, _tmpAddress);
        return new AccountEntity(_tmpId, _tmpVersion, _tmpBusinessName, _tmpContacts, _tmpCulture, _tmpIsDeleted);
    }

    /**
     * Room asks this for type converters; none are needed, since every column is a string, integer
     * or 0/1 flag.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
