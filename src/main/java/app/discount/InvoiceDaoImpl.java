/*
 * Reads invoices and their client, item and metadata rows from a Room database. The parse methods
 * turn the enum names stored as text back into constants and reject anything else. Each load
 * method takes an ArrayMap keyed by invoice id, queries one child table with one placeholder per
 * key, and writes the matching rows into the map, splitting very large maps into smaller batches.
 * The public queries bind their statement and pass it to InvoiceLoader, run once or as a Flow
 * re-run on changes to TABLES, or to InvoiceCursorMapper, which is itself returned as the paging
 * source.
 */
package app.discount;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.zenridor.common.utils.CommonConverters;
import com.zenridor.domain.invoices.entity.invoice.DiscountType;
import com.zenridor.domain.invoices.entity.invoice.InvoiceMailStatus;
import com.zenridor.domain.invoices.entity.invoice.InvoiceStatus;
import com.zenridor.domain.invoices.entity.invoice.PaymentProvider;
import com.zenridor.domain.invoices.entity.invoice.TaxType;
import com.zenridor.domain.invoices.entity.invoice.UnitType;

import androidx.collection.ArrayMap;
import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;

import app.invoice.data.ClientEntity;
import app.invoice.data.DiscountEntity;
import app.invoice.data.EmbeddedInvoiceEntity;
import app.invoice.data.InvoiceMetadataEntity;
import app.invoice.data.ItemEntity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

public final class InvoiceDaoImpl implements InvoiceDao {
    /**
     * Every query here runs against this database, and the loader and mapper classes receive it
     * along with this DAO.
     */
    public final RoomDatabase database;

    public InvoiceDaoImpl(RoomDatabase database) {
        this.database = database;
    }

    /**
     * Maps the text in a discount_type column back to its enum. Matching is exact and
     * case-sensitive: unknown text throws IllegalArgumentException, and a null string throws
     * NullPointerException because a switch on a String dereferences it.
     */
    public static DiscountType parseDiscountType(String _value) {
        switch (_value) {
            case "PERCENT":
                return DiscountType.PERCENT;
            case "ABSOLUTE":
                return DiscountType.ABSOLUTE;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    /**
     * Same exact-match rule as parseDiscountType, for the three invoice statuses.
     */
    public static InvoiceStatus parseInvoiceStatus(InvoiceDaoImpl dao, String _value) {
        switch (_value) {
            case "NOT_PAID":
                return InvoiceStatus.NOT_PAID;
            case "PAID":
                return InvoiceStatus.PAID;
            case "MARKED_AS_PAID":
                return InvoiceStatus.MARKED_AS_PAID;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    /**
     * Same exact-match rule, covering the five mail states.
     */
    public static InvoiceMailStatus parseInvoiceMailStatus(InvoiceDaoImpl dao, String _value) {
        switch (_value) {
            case "OPENED":
                return InvoiceMailStatus.OPENED;
            case "IN_PROGRESS":
                return InvoiceMailStatus.IN_PROGRESS;
            case "SENT":
                return InvoiceMailStatus.SENT;
            case "ERROR":
                return InvoiceMailStatus.ERROR;
            case "MARKED_AS_SENT":
                return InvoiceMailStatus.MARKED_AS_SENT;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    /**
     * Same exact-match rule; UNKNOWN is a stored value in its own right, not a fallback for
     * unmatched text.
     */
    public static PaymentProvider parsePaymentProvider(InvoiceDaoImpl dao, String _value) {
        switch (_value) {
            case "PAYPAL":
                return PaymentProvider.PAYPAL;
            case "STRIPE":
                return PaymentProvider.STRIPE;
            case "UNKNOWN":
                return PaymentProvider.UNKNOWN;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    /**
     * Same exact-match rule for the two tax types.
     */
    public static TaxType parseTaxType(InvoiceDaoImpl dao, String _value) {
        switch (_value) {
            case "INCLUSIVE":
                return TaxType.INCLUSIVE;
            case "EXCLUSIVE":
                return TaxType.EXCLUSIVE;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    /**
     * Used for invoice_item.unitType, which is read without a null check, so a null cell fails
     * here with NullPointerException.
     */
    private static UnitType parseUnitType(String _value) {
        switch (_value) {
            case "DAYS":
                return UnitType.DAYS;
            case "NONE":
                return UnitType.NONE;
            case "HOURS":
                return UnitType.HOURS;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    /**
     * Fills clientsMap, whose keys are invoice ids, with the client row for each key. Keys with no
     * matching row keep their current value. If several rows share an invoiceId, each one
     * overwrites the previous, so the last row read wins.
     */
    public final void loadClients(final ArrayMap<String, ClientEntity> clientsMap) {
        final Set<String> _keySet = clientsMap.keySet();
        // An empty key set would produce IN (), so the query is skipped and the map is left as it
        // is.
        if (_keySet.isEmpty()) return;
        // Too many keys for one query: fetch in chunks.
        if (clientsMap.size() > 999) {
            // The helper splits the map into smaller maps, runs this method on each and brings the
            // loaded values back; false tells it each value is a single entity, not a list.
            RelationUtil.recursiveFetchArrayMap(clientsMap, false, bs -> {
                InvoiceDaoImpl.this.loadClients(bs);
                return Unit.INSTANCE;
            });
            return;
        }
        // The SELECT order fixes the column positions used below, from invoiceId at 0 to phone at
        // 5.
        final StringBuilder _stringBuilder = new StringBuilder("SELECT `invoiceId`,`catalogId`,`name`,`address`,`email`,`phone` FROM `invoice_client` WHERE `invoiceId` IN (");
        final int _inputSize = _keySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // One argument per key. Rows are matched back by their invoiceId value, so the iteration
        // order of the key set does not matter.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (final String _item : _keySet) {
            _statement.bindString(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(InvoiceDaoImpl.this.database, _statement, false, null);
        try {
            // If the result has no invoiceId column, the method returns without touching the map,
            // and the finally block still closes the cursor.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "invoiceId");
            if (_itemKeyIndex == (-1)) {
                return;
            }
            // These hard-coded positions must stay in step with the SELECT list; reordering it
            // without changing them reads the wrong columns.
            final int _cursorIndexOfInvoiceId = 0;
            final int _cursorIndexOfCatalogId = 1;
            final int _cursorIndexOfName = 2;
            final int _cursorIndexOfAddress = 3;
            final int _cursorIndexOfEmail = 4;
            final int _cursorIndexOfPhone = 5;
            while (_cursor.moveToNext()) {
                final String _tmpKey;
                _tmpKey = _cursor.getString(_itemKeyIndex);
                // Only ids already present as keys are filled; a row for any other id is ignored.
                if (clientsMap.containsKey(_tmpKey)) {
                    final String _item_1;
                    _item_1 = _cursor.getString(_cursorIndexOfInvoiceId);
                    final String _item_2_2;
                    // catalogId, name, address, email and phone may be null, while invoiceId is
                    // read without a check.
                    _item_2_2 = _cursor.isNull(_cursorIndexOfCatalogId) ? null : _cursor.getString(_cursorIndexOfCatalogId);
                    final String _item_3_1;
                    _item_3_1 = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                    final String _item_4;
                    _item_4 = _cursor.isNull(_cursorIndexOfAddress) ? null : _cursor.getString(_cursorIndexOfAddress);
                    final String _item_5;
                    _item_5 = _cursor.isNull(_cursorIndexOfEmail) ? null : _cursor.getString(_cursorIndexOfEmail);
                    final String _item_6;
                    _item_6 = _cursor.isNull(_cursorIndexOfPhone) ? null : _cursor.getString(_cursorIndexOfPhone);
                    final ClientEntity _tmpValue = new ClientEntity(_item_1,_item_2_2,_item_3_1,_item_4,_item_5,_item_6);
                    clientsMap.put(_tmpKey, _tmpValue);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Appends each invoice's item rows to the list already stored under its id. A key whose value
     * is null receives nothing, so a caller must put an empty list under every key first. Existing
     * list contents are kept, and new rows are added after them.
     */
    public final void loadItems(final ArrayMap<String, ArrayList<ItemEntity>> itemsMap) {
        final Set<String> _keySet = itemsMap.keySet();
        if (_keySet.isEmpty()) return;
        // Too many keys for one query: fetch in chunks.
        if (itemsMap.size() > 999) {
            // true tells the helper the values are lists of items rather than single entities.
            RelationUtil.recursiveFetchArrayMap(itemsMap, true, bs -> {
                InvoiceDaoImpl.this.loadItems(bs);
                return Unit.INSTANCE;
            });
            return;
        }
        // Eleven columns: discount_value and discount_type hold the embedded discount and sit at
        // positions 9 and 10.
        final StringBuilder _stringBuilder = new StringBuilder("SELECT `id`,`catalogId`,`invoiceId`,`name`,`description`,`unitPrice`,`quantity`,`unitType`,`isTaxApplied`,`discount_value`,`discount_type` FROM `invoice_item` WHERE `invoiceId` IN (");
        final int _inputSize = _keySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (final String _item : _keySet) {
            _statement.bindString(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(InvoiceDaoImpl.this.database, _statement, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "invoiceId");
            if (_itemKeyIndex == (-1)) {
                return;
            }
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfCatalogId = 1;
            final int _cursorIndexOfInvoiceId = 2;
            final int _cursorIndexOfName = 3;
            final int _cursorIndexOfDescription = 4;
            final int _cursorIndexOfUnitPrice = 5;
            final int _cursorIndexOfQuantity = 6;
            final int _cursorIndexOfUnitType = 7;
            final int _cursorIndexOfIsTaxApplied = 8;
            final int _cursorIndexOfValue = 9;
            final int _cursorIndexOfType = 10;
            while (_cursor.moveToNext()) {
                final String _tmpKey;
                _tmpKey = _cursor.getString(_itemKeyIndex);
                // Rows are grouped under their invoiceId. A key that is missing or holds a null
                // list drops the row.
                ArrayList<ItemEntity> _tmpRelation = itemsMap.get(_tmpKey);
                if (_tmpRelation != null) {
                    final Integer _item_1;
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _item_1 = null;
                    } else {
                        _item_1 = _cursor.getInt(_cursorIndexOfId);
                    }
                    final String _item_2_2;
                    _item_2_2 = _cursor.isNull(_cursorIndexOfCatalogId) ? null : _cursor.getString(_cursorIndexOfCatalogId);
                    final String _item_3_1;
                    _item_3_1 = _cursor.getString(_cursorIndexOfInvoiceId);
                    final String _item_4;
                    _item_4 = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                    final String _item_5;
                    _item_5 = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
                    final BigDecimal _item_6_1;
                    final String _tmp;
                    _tmp = _cursor.isNull(_cursorIndexOfUnitPrice) ? null : _cursor.getString(_cursorIndexOfUnitPrice);
                    // unitPrice is stored as text and converted to BigDecimal. A null result
                    // aborts the whole load with IllegalStateException; rows appended before that
                    // point stay in their lists, and the cursor is still closed.
                    _item_6_1 = CommonConverters.INSTANCE.stringToBigDecimal(_tmp);
                    if (_item_6_1 == null) {
                        throw new IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.");
                    } else {
                        final BigDecimal _item_7;
                        final String _tmp_1;
                        // quantity follows the same text-to-BigDecimal rule and the same failure
                        // on a null result.
                        _tmp_1 = _cursor.isNull(_cursorIndexOfQuantity) ? null : _cursor.getString(_cursorIndexOfQuantity);
                        _item_7 = CommonConverters.INSTANCE.stringToBigDecimal(_tmp_1);
                        if (_item_7 == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.");
                        } else {
                            final UnitType _item_8;
                            final String _tmp_2;
                            // unitType is required; parseUnitType throws on null or unknown text.
                            _tmp_2 = _cursor.getString(_cursorIndexOfUnitType);
                            _item_8 = parseUnitType(_tmp_2);
                            final boolean _item_9;
                            final int _tmp_3;
                            _tmp_3 = _cursor.getInt(_cursorIndexOfIsTaxApplied);
                            // SQLite keeps booleans as integers: 0 is false and any other value is
                            // true.
                            _item_9 = _tmp_3 != 0;
                            final DiscountEntity _item_10;
                            // The discount is null only when both columns are null. If either
                            // column holds a value, the pair must be complete: a value that
                            // converts to null throws IllegalStateException, and a null or unknown
                            // type fails in parseDiscountType.
                            if (_cursor.isNull(_cursorIndexOfValue) && _cursor.isNull(_cursorIndexOfType)) {
                                _item_10 = null;
                            } else {
                                final BigDecimal _item_11;
                                final String _tmp_4;
                                _tmp_4 = _cursor.isNull(_cursorIndexOfValue) ? null : _cursor.getString(_cursorIndexOfValue);
                                _item_11 = CommonConverters.INSTANCE.stringToBigDecimal(_tmp_4);
                                if (_item_11 == null) {
                                    throw new IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.");
                                } else {
                                    final DiscountType _item_12;
                                    final String _tmp_5;
                                    _tmp_5 = _cursor.getString(_cursorIndexOfType);
                                    _item_12 = InvoiceDaoImpl.parseDiscountType(_tmp_5);
                                    _item_10 = new DiscountEntity(_item_11,_item_12);
                                }
                            }
                            // The constructor arguments follow the column order of the SELECT,
                            // with the discount at the end.
                            final ItemEntity _item_13 = new ItemEntity(_item_1,_item_2_2,_item_3_1,_item_4,_item_5,_item_6_1,_item_7,_item_8,_item_9,_item_10);
                            _tmpRelation.add(_item_13);
                        }
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Same pattern as loadClients, for invoice_metadata: each key already in the map gets one
     * InvoiceMetadataEntity, and keys without a row keep their value.
     */
    public final void loadMetadata(final ArrayMap<String, InvoiceMetadataEntity> metadataMap) {
        final Set<String> _keySet = metadataMap.keySet();
        if (_keySet.isEmpty()) return;
        // Too many keys for one query: fetch in chunks.
        if (metadataMap.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(metadataMap, false, bs -> {
                InvoiceDaoImpl.this.loadMetadata(bs);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder("SELECT `invoiceId`,`isMarkedChangedSinceLastSync`,`isMarkedDeleted` FROM `invoice_metadata` WHERE `invoiceId` IN (");
        final int _inputSize = _keySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (final String _item : _keySet) {
            _statement.bindString(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(InvoiceDaoImpl.this.database, _statement, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "invoiceId");
            if (_itemKeyIndex == (-1)) {
                return;
            }
            final int _cursorIndexOfInvoiceId = 0;
            final int _cursorIndexOfIsMarkedChangedSinceLastSync = 1;
            final int _cursorIndexOfIsMarkedDeleted = 2;
            while (_cursor.moveToNext()) {
                final String _tmpKey;
                _tmpKey = _cursor.getString(_itemKeyIndex);
                if (metadataMap.containsKey(_tmpKey)) {
                    final String _item_1;
                    _item_1 = _cursor.getString(_cursorIndexOfInvoiceId);
                    final boolean _item_2_1;
                    final int _tmp;
                    // Both flags are read as integers, and any non-zero value counts as set.
                    _tmp = _cursor.getInt(_cursorIndexOfIsMarkedChangedSinceLastSync);
                    _item_2_1 = _tmp != 0;
                    final boolean _item_3_2;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsMarkedDeleted);
                    _item_3_2 = _tmp_1 != 0;
                    final InvoiceMetadataEntity _tmpValue = new InvoiceMetadataEntity(_item_1,_item_2_1,_item_3_2);
                    metadataMap.put(_tmpKey, _tmpValue);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * One-shot read: the id fills the single placeholder, and CoroutinesRoom.execute runs
     * InvoiceLoader in mode 0 inside a transaction, because the second argument is true. The
     * cancellation signal lets coroutine cancellation interrupt the running query.
     */
    @Override
    public final Object getInvoice(final String invoiceId, final Continuation<? super EmbeddedInvoiceEntity> $completion) {
        final String _sql = "SELECT * FROM invoice WHERE id = ?";
        final int _argCount = 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindString(_argIndex, invoiceId);
        return CoroutinesRoom.execute(InvoiceDaoImpl.this.database, true, new CancellationSignal(), new InvoiceLoader(this, _statement, 0), $completion);
    }

    /**
     * Tables whose changes re-run the invoice queries and invalidate the paging sources.
     */
    private static final String[] TABLES = new String[]{"invoice_client", "invoice_item", "invoice_metadata", "invoice"};

    /**
     * Same query as getInvoice, but returned as a Flow. CoroutinesRoom.createFlow re-runs the
     * loader whenever any of the four TABLES changes, so a change to a client, item or metadata
     * row also causes a new emission.
     */
    @Override
    public final Flow<EmbeddedInvoiceEntity> observeInvoice(final String invoiceId) {
        final String _sql = "SELECT * FROM invoice WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, invoiceId);
        // Mode 1 keeps the statement for every re-run of the flow and releases it on finalize.
        return CoroutinesRoom.createFlow(database, true, TABLES, new InvoiceLoader(this, _statement, 1));
    }

    /**
     * Emits the full list of invoices and re-reads it whenever any table in TABLES changes.
     */
    @Override
    public final Flow<List<EmbeddedInvoiceEntity>> observeInvoices() {
        // Acquired once and reused by every re-run of the flow; the statement has no arguments to
        // rebind.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM invoice", 0);
        return CoroutinesRoom.createFlow(database, true, TABLES, new Callable<List<EmbeddedInvoiceEntity>>() {
            @Override
            public List<EmbeddedInvoiceEntity> call() {
                // The explicit transaction makes the invoice rows and the related rows read by the
                // mapper come from one consistent state of the database.
                database.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(database, _statement, true, null);
                    try {
                        // The rows are mapped as the paging source maps a page: each with its
                        // client, items and metadata.
                        final List<EmbeddedInvoiceEntity> _result = new InvoiceCursorMapper(InvoiceDaoImpl.this, _statement, database, TABLES, 1).convertRows(_cursor);
                        // Committed only after every row has been mapped; if mapping throws, the
                        // transaction is ended without success.
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // The cursor is closed before endTransaction, following the nesting of the
                        // two try blocks.
                        _cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
            }

            // Runs when the Callable is garbage-collected and returns the statement to
            // RoomSQLiteQuery's pool; it cannot be released earlier because every re-run still
            // uses it.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * A paid invoice is any whose status is not NOT_PAID; the newest invoice date comes first.
     */
    @Override
    public final PagingSource<Integer, EmbeddedInvoiceEntity> invoicesPagingSource(final boolean isPaid) {
        // In SQLite, (status != 'NOT_PAID') yields 1 or 0 and is compared with the bound flag. For
        // example, isPaid true binds 1 and returns PAID and MARKED_AS_PAID rows, while false binds
        // 0 and returns NOT_PAID rows. A NULL status makes the comparison NULL, so such rows
        // appear in neither list. Invoices with the same date are ordered by createdOn, newest
        // first.
        final String _sql = "SELECT * FROM invoice WHERE (status != 'NOT_PAID') = ? ORDER BY date DESC, createdOn DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, isPaid ? 1 : 0);
        // The same 1 or 0 is passed to the mapper as its last argument, together with the bound
        // statement and the tables to watch.
        return new InvoiceCursorMapper(this, _statement, database, TABLES, isPaid ? 1 : 0);
    }
}
