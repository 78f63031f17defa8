/*
 * Data access for the catalog_item table. Each suspending method builds its SQL, binds its
 * arguments and hands the work to CoroutinesRoom.execute along with the caller's Continuation.
 * Reads run through CatalogItemQuery, where kind 0 maps rows to CatalogItemEntity and other kinds
 * return a count. Paged reads run through CatalogItemMapper, and writes run inside an explicit
 * transaction on the shared RoomDatabase. The two static parsers turn stored enum names back into
 * UnitType and DiscountType for those row mappers.
 */
package app.catalog2;

import android.os.CancellationSignal;

import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.discount.InvoiceInsertionAdapter;
import com.zenridor.domain.invoices.entity.invoice.DiscountType;
import com.zenridor.domain.invoices.entity.invoice.UnitType;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

public final class CatalogConverters implements ItemCache {
  public final RoomDatabase database;

  public final InvoiceInsertionAdapter insertAdapter;

  /**
   * Shared, reusable DELETE-by-catalogId statement; each use must acquire it and release it when
   * done, as delete does.
   */
  public final SharedSQLiteStatement updateAdapter;

  public CatalogConverters(RoomDatabase db) {
    this.database = db;
    // Kind 2 is the adapter's catalog_item insert.
    this.insertAdapter = new InvoiceInsertionAdapter(this, db, 2);
    this.updateAdapter = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM catalog_item WHERE catalogId = ?";
      }
    };
  }

  /**
   * Matches the stored name exactly, case included: "HOURS" gives UnitType.HOURS while "hours"
   * throws IllegalArgumentException. The getClass calls throw NullPointerException when either
   * argument is null.
   */
  public static UnitType parseUnitType(CatalogConverters baseDao, String value) {
    baseDao.getClass();
    value.getClass();
    switch (value) {
      case "NONE":
        return UnitType.NONE;
      case "HOURS":
        return UnitType.HOURS;
      case "DAYS":
        return UnitType.DAYS;
      default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(value));
    }
  }

  /**
   * Same rule as parseUnitType for the two discount kinds: "PERCENT" maps to PERCENT, any other
   * string except "ABSOLUTE" throws, and a null argument fails on getClass.
   */
  public static DiscountType parseDiscountType(CatalogConverters baseDao, String value) {
    baseDao.getClass();
    value.getClass();
    if (value.equals("ABSOLUTE")) {
      return DiscountType.ABSOLUTE;
    }
    if (value.equals("PERCENT")) {
      return DiscountType.PERCENT;
    }
    throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(value));
  }

  @Override
  public final Object countCatalogItems(Continuation<? super Integer> continuation) {
    // Kind 1 takes CatalogItemQuery's count branch, which yields the first column of the result
    // row, or 0 when no row comes back; that query releases this statement itself.
    RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT count(*) FROM catalog_item", 0);
    CancellationSignal cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(this.database, false, cancellationSignal, new CatalogItemQuery(this, statement, 1), continuation);
  }

  @Override
  public final Object get(String catalogId, Continuation<? super CatalogItemEntity> continuation) {
    RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM catalog_item WHERE catalogId = ?", 1);
    statement.bindString(1, catalogId);
    CatalogItemQuery query = new CatalogItemQuery(this, statement, 0);
    // Reuses the kind 0 list mapping and keeps only its first row, so a catalogId that matches
    // nothing resolves to null rather than an error.
    return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), () -> {
      List<?> rows = (List<?>) query.call();
      return rows.isEmpty() ? null : (CatalogItemEntity) rows.get(0);
    }, continuation);
  }

  @Override
  public final Object getAllItemsOnce(Continuation<? super List<CatalogItemEntity>> continuation) {
    RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM catalog_item", 0);
    return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new CatalogItemQuery(this, statement, 0), continuation);
  }

  @Override
  public final Object insertAll(List<CatalogItemEntity> items, Continuation<? super Unit> continuation) {
    // The explicit transaction makes the batch all-or-nothing: if insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls every row back.
    return CoroutinesRoom.execute(this.database, true, () -> {
      database.beginTransaction();
      try {
        insertAdapter.insert(items);
        database.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        database.endTransaction();
      }
    }, continuation);
  }

  @Override
  public final Object delete(String catalogId, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(this.database, true, () -> {
      // The statement is released in the outer finally, so it goes back to the shared holder even
      // when the transaction throws.
      SupportSQLiteStatement statement = updateAdapter.acquire();
      statement.bindString(1, catalogId);
      try {
        database.beginTransaction();
        try {
          statement.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      } finally {
        updateAdapter.release(statement);
      }
    }, continuation);
  }

  @Override
  public final Object deleteAllNonRecurringBut(List<String> catalogIds, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(this.database, true, () -> {
      StringBuilder builder = new StringBuilder("DELETE FROM catalog_item WHERE catalogId NOT IN (");
      // Adds one placeholder per id, bound from index 1 in list order. For example, ids [a, b, c]
      // give NOT IN (?,?,?) with a bound at 1 and c at 3. An empty list appends no placeholders.
      StringUtil.appendPlaceholders(builder, catalogIds.size());
      builder.append(")");
      SupportSQLiteStatement statement = database.compileStatement(builder.toString());
      int index = 1;
      for (String id : catalogIds) {
        statement.bindString(index++, id);
      }
      database.beginTransaction();
      try {
        statement.executeUpdateDelete();
        database.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        database.endTransaction();
      }
    }, continuation);
  }

  /**
   * Mapper kind 0 pages the whole table.
   */
  @Override
  public final PagingSource<Integer, CatalogItemEntity> pagingSource() {
    RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM catalog_item ORDER BY name ASC", 0);
    return new CatalogItemMapper(this, statement, database, new String[]{"catalog_item"}, 0);
  }

  /**
   * Mapper kind 1 pages the search; the one pattern is bound to both placeholders.
   */
  @Override
  public final PagingSource<Integer, CatalogItemEntity> searchPagingSource(String searchTerm) {
    RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(
        "SELECT * FROM catalog_item WHERE name LIKE ? OR description LIKE ? ORDER BY name ASC", 2);
    // No wildcards are added here, so the caller's term is used as the full LIKE pattern, e.g.
    // "%tea%" to match a substring in name or description.
    statement.bindString(1, searchTerm);
    statement.bindString(2, searchTerm);
    return new CatalogItemMapper(this, statement, database, new String[]{"catalog_item"}, 1);
  }
}
