/*
 * Runs one batch write on the invoice tables of the repository's database and returns Unit, with
 * the write chosen by the operation index fixed at construction. Operations 0 to 5 build a DELETE
 * whose IN or NOT IN list has one placeholder per id, bind the ids in list order and execute it.
 * Operations 6, 7, 8 and every other index pass the whole list to one of the repository's
 * adapters. Each write runs in its own transaction on dao.database and is committed only when it
 * finishes without throwing.
 */
package app.discount;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class InvoiceChildDeleteTask implements Callable {
    /**
     * Picks the branch in call(): 0 to 8 each have their own case, and any other value, including
     * a negative one, falls to the metadata insert.
     */
    public final int operation;
    public final DiscountRepositoryImpl dao;
    /**
     * Raw list: cases 0 to 5 cast it to List<String> and bind each element, so a non-String
     * element throws ClassCastException while binding; cases 6 and up hand it to an adapter
     * unchanged.
     */
    public final List ids;

    /**
     * Only stores the arguments; nothing touches the database until call() runs.
     */
    public InvoiceChildDeleteTask(final DiscountRepositoryImpl dao, final List list, final int caseIndex) {
        this.operation = caseIndex;
        this.dao = dao;
        this.ids = list;
    }

    @Override
    public final Object call() {
        switch (operation) {
            case 0: {
                // For ids ["a", "b"] this builds DELETE FROM invoice WHERE id NOT IN (?,?), which
                // keeps only those two invoices. With an empty list the parentheses stay empty,
                // and SQLite treats an empty NOT IN list as true, so every invoice row matches.
                final StringBuilder builder = new StringBuilder("DELETE FROM invoice WHERE id NOT IN (");
                StringUtil.appendPlaceholders(builder, ids.size());
                final String sql = builder.append(")").toString();
                final SupportSQLiteStatement statement = dao.database.compileStatement(sql);
                // SQLite parameters are numbered from 1, so the first id fills the first
                // placeholder and the binding order follows the list order.
                int index = 1;
                for (String id : (List<String>) ids) {
                    statement.bindString(index, id);
                    index++;
                }
                final RoomDatabase database = dao.database;
                // The statement is compiled before the transaction begins but executed inside it.
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    // Reached only if the delete did not throw; without this call, endTransaction
                    // rolls the delete back.
                    database.setTransactionSuccessful();
                    // Returning from inside the try still runs the finally block, so the
                    // transaction is ended on both success and failure.
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
            case 1: {
                // Removes the client rows attached to the listed invoices; with an empty list, IN
                // () matches no row and nothing is deleted.
                final StringBuilder builder = new StringBuilder("DELETE FROM invoice_client WHERE invoiceId IN (");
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
            // Deletes every invoice whose id is not in the list, using the same SQL, binding and
            // transaction steps as case 0.
            case 2: {
                final StringBuilder builder = new StringBuilder("DELETE FROM invoice WHERE id NOT IN (");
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
            case 3: {
                // Removes the item rows of the listed invoices; an empty list deletes nothing.
                final StringBuilder builder = new StringBuilder("DELETE FROM invoice_item WHERE invoiceId IN (");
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
            case 4: {
                // Removes item rows whose invoiceId is absent from the list, that is, items that
                // belong to none of the listed invoices; an empty list matches every item row.
                final StringBuilder builder = new StringBuilder("DELETE FROM invoice_item WHERE invoiceId not IN (");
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
            case 5: {
                // Removes metadata rows for invoices not in the list; as in case 0, an empty list
                // matches all rows.
                final StringBuilder builder = new StringBuilder("DELETE FROM invoice_metadata WHERE invoiceId NOT IN (");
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
            case 6: {
                // The invoice adapter receives the raw list, and whatever it writes commits or
                // rolls back together inside this one transaction.
                final RoomDatabase database = dao.database;
                database.beginTransaction();
                try {
                    dao.invoiceAdapter.insert(ids);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
            case 7: {
                final RoomDatabase database = dao.database;
                database.beginTransaction();
                try {
                    // Same transaction pattern as case 6, writing through the client adapter.
                    dao.clientAdapter.insert(ids);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
            case 8: {
                final RoomDatabase database = dao.database;
                database.beginTransaction();
                try {
                    // Same transaction pattern as case 6, writing through the item adapter.
                    dao.itemAdapter.insert(ids);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
            // Any operation value outside 0 to 8 lands here and writes through the metadata
            // adapter.
            default: {
                final RoomDatabase database = dao.database;
                database.beginTransaction();
                try {
                    dao.metadataAdapter.insert(ids);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }
    }
}
