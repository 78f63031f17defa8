package app.catalog2;

import android.os.CancellationSignal;

import adapters.DaoAdapter;
import async.ConstraintAnchorLinker;
import com.zenridor.domain.invoices.entity.invoice.DiscountType;
import com.zenridor.domain.invoices.entity.invoice.UnitType;
import coroutine.ResumeCallback;
import db.Database;
import db.QueryDescriptor;
import db.SqliteQueryFactory;
import statements.DatabaseStatement;

import java.util.TreeMap;

public final class CatalogConverters implements ItemCache {
  public final Database database;

  public final DaoAdapter insertAdapter;

  public final DatabaseStatement updateAdapter;

  public CatalogConverters(Database db) {
    this.database = db;
    this.insertAdapter = new DaoAdapter(this, db, 2);
    this.updateAdapter = new DatabaseStatement(db, 22);
  }

  /**
   * Matching is exact and case-sensitive: "hours" is rejected. A null value fails at
   * value.getClass() with NullPointerException.
   */
  public static UnitType parseUnitType(CatalogConverters baseDao, String value) {
    // The DAO argument is only null-checked, and a null one throws.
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
   * Only "ABSOLUTE" and "PERCENT" are accepted. Any other string, including an empty one, throws
   * IllegalArgumentException.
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

  public final Object countCatalogItems(ResumeCallback continuation) {
    TreeMap treeMap = QueryDescriptor.POOL;
    // Kind 1 below routes to the count branch of CatalogItemQuery, which releases this statement
    // when it finishes.
    QueryDescriptor statement = SqliteQueryFactory.acquire(0, "SELECT count(*) FROM catalog_item");
    CancellationSignal cancellationSignal = new CancellationSignal();
    return ConstraintAnchorLinker.execute(this.database, false, cancellationSignal, new CatalogItemQuery(this, statement, 1), continuation);
  }
}
