/*
 * Paging source over catalog_item. Room's LimitOffsetPagingSource runs the given query one page at
 * a time and calls convertRows to turn each page's cursor into CatalogItemEntity objects. The DAO
 * creates it with kind 0 for the full sorted table and kind 1 for the search. Both branches of
 * convertRows read the same nine columns and build entities the same way, so the kind makes no
 * difference to the mapping.
 */
package app.catalog2;

import android.database.Cursor;

import com.zenridor.common.utils.CommonConverters;
import com.zenridor.domain.invoices.entity.invoice.DiscountType;
import com.zenridor.domain.invoices.entity.invoice.UnitType;

import java.math.BigDecimal;
import java.util.ArrayList;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;

public final class CatalogItemMapper extends LimitOffsetPagingSource<CatalogItemEntity> {
  /**
   * Selects the convertRows branch: 0 takes the first case, and every other value takes the
   * default case.
   */
  public final int mapperKind;
  public final CatalogConverters dao;

  /**
   * The queries array names the tables whose changes invalidate this paging source.
   */
  public CatalogItemMapper(CatalogConverters linkingDao, RoomSQLiteQuery statement, RoomDatabase database, String queries[], int arg) {
    super(statement, database, queries);
    this.mapperKind = arg;
    this.dao = linkingDao;
  }

  @Override
  public final ArrayList<CatalogItemEntity> convertRows(Cursor cursor) {
    switch (this.mapperKind) {
      case 0:
        // Column indices are looked up by name once per page; a missing column throws
        // IllegalArgumentException before any row is read.
        int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "catalogId");
        int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "description");
        int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "unitPrice");
        int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "quantity");
        int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "unitType");
        int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "isTaxApplied");
        int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "discount_value");
        int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "discount_type");
        // Sized to the page's row count so the list does not have to grow while it fills.
        ArrayList<CatalogItemEntity> arrayList = new ArrayList(cursor.getCount());
        while (cursor.moveToNext()) {
          // catalogId is read without a null check, unlike name and description, which stay null
          // when their column is NULL.
          String string = cursor.getString(columnIndexOrThrow);
          String string2 = cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2);
          String string3 = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3);
          String string4 = cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4);
          CommonConverters companion = CommonConverters.INSTANCE;
          // Prices and quantities are stored as text and converted with CommonConverters; a null
          // result throws IllegalStateException, so every row needs both values.
          BigDecimal stringToBigDecimal = companion.stringToBigDecimal(string4);
          if (stringToBigDecimal == null) {
            throw new IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.");
          }
          String string5 = cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5);
          BigDecimal stringToBigDecimal2 = companion.stringToBigDecimal(string5);
          if (stringToBigDecimal2 == null) {
            throw new IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.");
          }
          // Unknown or wrongly cased unitType text aborts the whole page through parseUnitType's
          // IllegalArgumentException.
          UnitType stringToUnitType = CatalogConverters.parseUnitType(dao, cursor.getString(columnIndexOrThrow6));
          // Booleans are stored as integers, and any non-zero value, such as 1 or 2, reads as
          // true.
          boolean z = cursor.getInt(columnIndexOrThrow7) != 0;
          CatalogDiscountEntity entity;
          // The discount is an embedded pair: it is null only when both columns are NULL, and a
          // row with a type but no value throws IllegalStateException.
          if (cursor.isNull(columnIndexOrThrow8) && cursor.isNull(columnIndexOrThrow9)) {
            entity = null;
          } else {
            BigDecimal discountValue = companion.stringToBigDecimal(cursor.isNull(columnIndexOrThrow8) ? null : cursor.getString(columnIndexOrThrow8));
            if (discountValue == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.");
            }
            // The type is parsed only when at least one discount column is set; unknown text
            // throws IllegalArgumentException.
            DiscountType discountType = CatalogConverters.parseDiscountType(dao, cursor.getString(columnIndexOrThrow9));
            entity = new CatalogDiscountEntity(discountValue, discountType);
          }
          // The arguments follow the order of the reads above: id, name, description, price,
          // quantity, unit, tax flag and discount.
          arrayList.add(new CatalogItemEntity(string, string2, string3, stringToBigDecimal, stringToBigDecimal2, stringToUnitType, z, entity));
        }
        return arrayList;
      // Covers kind 1 and any other kind, using the same mapping as case 0.
      default:
        int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "catalogId");
        int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "description");
        int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "unitPrice");
        int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, "quantity");
        int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursor, "unitType");
        int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursor, "isTaxApplied");
        int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursor, "discount_value");
        int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursor, "discount_type");
        ArrayList<CatalogItemEntity> arrayList2 = new ArrayList(cursor.getCount());
        // The loop stops when moveToNext returns false, so an empty page yields an empty list.
        while (cursor.moveToNext()) {
          String string6 = cursor.getString(columnIndexOrThrow10);
          String string7 = cursor.isNull(columnIndexOrThrow11) ? null : cursor.getString(columnIndexOrThrow11);
          String string8 = cursor.isNull(columnIndexOrThrow12) ? null : cursor.getString(columnIndexOrThrow12);
          String string9 = cursor.isNull(columnIndexOrThrow13) ? null : cursor.getString(columnIndexOrThrow13);
          CommonConverters companion2 = CommonConverters.INSTANCE;
          BigDecimal stringToBigDecimal3 = companion2.stringToBigDecimal(string9);
          if (stringToBigDecimal3 == null) {
            throw new IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.");
          }
          String string10 = cursor.isNull(columnIndexOrThrow14) ? null : cursor.getString(columnIndexOrThrow14);
          BigDecimal stringToBigDecimal4 = companion2.stringToBigDecimal(string10);
          if (stringToBigDecimal4 == null) {
            throw new IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.");
          }
          UnitType stringToUnitType2 = CatalogConverters.parseUnitType(dao, cursor.getString(columnIndexOrThrow15));
          boolean z2 = cursor.getInt(columnIndexOrThrow16) != 0;
          CatalogDiscountEntity entity2;
          if (cursor.isNull(columnIndexOrThrow17) && cursor.isNull(columnIndexOrThrow18)) {
            entity2 = null;
          } else {
            BigDecimal discountValue2 = companion2.stringToBigDecimal(cursor.isNull(columnIndexOrThrow17) ? null : cursor.getString(columnIndexOrThrow17));
            if (discountValue2 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.");
            }
            DiscountType discountType2 = CatalogConverters.parseDiscountType(dao, cursor.getString(columnIndexOrThrow18));
            entity2 = new CatalogDiscountEntity(discountValue2, discountType2);
          }
          arrayList2.add(new CatalogItemEntity(string6, string7, string8, stringToBigDecimal3, stringToBigDecimal4, stringToUnitType2, z2, entity2));
        }
        return arrayList2;
    }
  }
}
