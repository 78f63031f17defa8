/*
 * Runs one prepared Room query and turns the first row of its cursor into a value, with kind
 * choosing the shape: an InvoiceMetadataEntity, an Integer or a Boolean. Every branch closes the
 * cursor and releases the statement in a finally block, so each instance serves a single call, and
 * a missing row yields null rather than an error.
 */
package app.discount;

import android.database.Cursor;

import java.util.concurrent.Callable;

import app.invoice.data.InvoiceMetadataEntity;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class CursorQueryCallable implements Callable {
    public final int kind;
    public final RoomCursorSource source;
    public final RoomSQLiteQuery statement;

    public CursorQueryCallable(RoomCursorSource roomCursorSource, RoomSQLiteQuery queryDescriptor, int i) {
        this.kind = i;
        this.source = roomCursorSource;
        this.statement = queryDescriptor;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // kind must match the SQL the statement was built from; every kind other than 0 and 1
        // reads column 0 as a Boolean.
        switch (this.kind) {
            case 0:
                Cursor query = DBUtil.query(this.source.database, this.statement, false, null);
                try {
                    // Columns are looked up by name, so a SELECT * works whatever the column
                    // order; a missing column throws before any row is read.
                    int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "invoiceId");
                    int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "isMarkedChangedSinceLastSync");
                    int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "isMarkedDeleted");
                    InvoiceMetadataEntity invoiceMetadataEntity = null;
                    if (query.moveToFirst()) {
                        // The flags are stored as integers and any nonzero value, such as 1,
                        // becomes true. Rows after the first are ignored.
                        invoiceMetadataEntity = new InvoiceMetadataEntity(query.getString(columnIndex), query.getInt(columnIndex2) != 0, query.getInt(columnIndex3) != 0);
                    }
                    return invoiceMetadataEntity;
                } finally {
                    // This runs even when reading throws, so the cursor is closed and the
                    // statement released on that path too.
                    query.close();
                    this.statement.release();
                }
            case 1:
                Cursor query2 = DBUtil.query(this.source.database, this.statement, false, null);
                try {
                    // Null when there is no row or the column is NULL; a stored 3 returns Integer
                    // 3.
                    if (query2.moveToFirst() && !query2.isNull(0)) {
                        return Integer.valueOf(query2.getInt(0));
                    }
                    return null;
                } finally {
                    query2.close();
                    this.statement.release();
                }
            case 2:
                Cursor query3 = DBUtil.query(this.source.database, this.statement, false, null);
                try {
                    Boolean bool = null;
                    if (query3.moveToFirst()) {
                        // There are three outcomes: no row or NULL gives null, 0 gives false, and
                        // any other number, say 5, gives true.
                        Integer valueOf = query3.isNull(0) ? null : Integer.valueOf(query3.getInt(0));
                        if (valueOf != null) {
                            bool = Boolean.valueOf(valueOf.intValue() != 0);
                        }
                    }
                    return bool;
                } finally {
                    query3.close();
                    this.statement.release();
                }
            default:
                // Reads the row the same way as kind 2; kind 3 and any other value land here.
                Cursor query4 = DBUtil.query(this.source.database, this.statement, false, null);
                try {
                    Boolean bool2 = null;
                    if (query4.moveToFirst()) {
                        Integer valueOf2 = query4.isNull(0) ? null : Integer.valueOf(query4.getInt(0));
                        if (valueOf2 != null) {
                            bool2 = Boolean.valueOf(valueOf2.intValue() != 0);
                        }
                    }
                    return bool2;
                } finally {
                    query4.close();
                    this.statement.release();
                }
        }
    }
}
