/*
 * Callable that CoroutinesRoom.execute runs to carry out one prepared catalog_item query. Kind 0
 * maps every row to a CatalogItemEntity list, using the same column rules as the paging mapper.
 * Any other kind reads a single integer from the first row. Both branches close the cursor and
 * release the statement when done, so each instance runs only once.
 */
package app.catalog2;

import android.database.Cursor;

import com.zenridor.common.utils.CommonConverters;
import com.zenridor.domain.invoices.entity.invoice.DiscountType;
import com.zenridor.domain.invoices.entity.invoice.UnitType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class CatalogItemQuery implements Callable {
  /**
   * 0 selects the row-mapping branch; every other value selects the count branch.
   */
  public final int queryKind;

  public final RoomSQLiteQuery statement;

  /**
   * Supplies the database to query and the receiver passed to the enum parsers.
   */
  public final CatalogConverters dao;

  public CatalogItemQuery(CatalogConverters dao, RoomSQLiteQuery statement, int queryKind) {
    this.queryKind = queryKind;
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public final Object call() {
    // The statement is released in each branch's finally block, so a RoomSQLiteQuery passed here
    // must not be reused after call().
    RoomSQLiteQuery statement = this.statement;
    CatalogConverters catalogDao= this.dao;
    switch (queryKind) {
      case 0:
        // Queries the DAO's database directly and passes no cancellation signal to the query.
        Cursor cursor = DBUtil.query(catalogDao.database, statement, false, null);
        try {
          int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "catalogId");
          int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
          int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "description");
          int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "unitPrice");
          int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "quantity");
          int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "unitType");
          int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "isTaxApplied");
          int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "discount_value");
          int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "discount_type");
          ArrayList arrayList = new ArrayList(cursor.getCount());
          while (cursor.moveToNext()) {
            String string = cursor.getString(columnIndexOrThrow);
            String string2 = cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2);
            String string3 = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3);
            String string4 = cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4);
            CommonConverters companion = CommonConverters.INSTANCE;
            BigDecimal stringToBigDecimal = companion.stringToBigDecimal(string4);
            // Text price and quantity must convert to non-null BigDecimal values, or the whole
            // list fails with IllegalStateException.
            if (stringToBigDecimal == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.");
            }
            String string5 = cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5);
            BigDecimal stringToBigDecimal2 = companion.stringToBigDecimal(string5);
            if (stringToBigDecimal2 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.");
            }
            UnitType stringToUnitType = CatalogConverters.parseUnitType(catalogDao, cursor.getString(columnIndexOrThrow6));
            boolean z = cursor.getInt(columnIndexOrThrow7) != 0;
            CatalogDiscountEntity entity;
            // Same discount rule as the mapper: both columns NULL give no discount; otherwise the
            // value must convert and the type must parse.
            if (cursor.isNull(columnIndexOrThrow8) && cursor.isNull(columnIndexOrThrow9)) {
              entity = null;
            } else {
              BigDecimal discountValue = companion.stringToBigDecimal(cursor.isNull(columnIndexOrThrow8) ? null : cursor.getString(columnIndexOrThrow8));
              if (discountValue == null) {
                throw new IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.");
              }
              DiscountType discountType = CatalogConverters.parseDiscountType(catalogDao, cursor.getString(columnIndexOrThrow9));
              entity = new CatalogDiscountEntity(discountValue, discountType);
            }
            arrayList.add(new CatalogItemEntity(string, string2, string3, stringToBigDecimal, stringToBigDecimal2, stringToUnitType, z, entity));
          }
          // The list is returned as a raw list; get keeps only its first element and
          // getAllItemsOnce returns it whole.
          return arrayList;
        } finally {
          // Closing first makes sure the cursor is done with the statement before its bindings go
          // back to Room's pool.
          cursor.close();
          statement.release();
        }
      default:
        Cursor countCursor = DBUtil.query(catalogDao.database, statement, false, null);
        try {
          // The count is column 0 of the first row, and with no row the result is 0; a table of 5
          // items yields 5.
          return countCursor.moveToFirst() ? Integer.valueOf(countCursor.getInt(0)) : 0;
        } finally {
          countCursor.close();
          statement.release();
        }
    }
  }
}
