/*
 * Deletes rows for a list of invoice ids from dao.database, with the target chosen by the
 * operation index: 0 removes their invoice_metadata rows, and any other value removes the invoice
 * rows themselves. Each id fills one placeholder in an IN list, and the delete runs in a
 * transaction that commits only if it completes without throwing.
 */
package app.discount;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class InvoiceRowDeleteTask implements Callable {
    /**
     * Only 0 has its own case; every other value, including a negative one, deletes from invoice.
     */
    public final int operation;
    public final DiscountRepositoryImpl dao;
    /**
     * Elements are bound as strings, so a non-String element throws ClassCastException in call().
     */
    public final List ids;

    public InvoiceRowDeleteTask(final DiscountRepositoryImpl dao, final List list, final int caseIndex) {
        this.operation = caseIndex;
        this.dao = dao;
        this.ids = list;
    }

    @Override
    public final Object call() {
        switch (operation) {
            case 0: {
                final StringBuilder builder = new StringBuilder("DELETE FROM invoice_metadata WHERE invoiceId IN (");
                // For ids ["a", "b"] the SQL ends IN (?,?). An empty list leaves IN (), which
                // matches no row, so nothing is deleted.
                StringUtil.appendPlaceholders(builder, ids.size());
                final String sql = builder.append(")").toString();
                final SupportSQLiteStatement statement = dao.database.compileStatement(sql);
                int index = 1;
                for (String id : (List<String>) ids) {
                    statement.bindString(index, id);
                    index++;
                }
                final RoomDatabase database = dao.database;
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    // Skipped if the delete throws, so endTransaction rolls the delete back.
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
            default: {
                final StringBuilder builder = new StringBuilder("DELETE FROM invoice WHERE id IN (");
                StringUtil.appendPlaceholders(builder, ids.size());
                final String sql = builder.append(")").toString();
                final SupportSQLiteStatement statement = dao.database.compileStatement(sql);
                int index = 1;
                for (String id : (List<String>) ids) {
                    statement.bindString(index, id);
                    index++;
                }
                final RoomDatabase database = dao.database;
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }
    }
}
