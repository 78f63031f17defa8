/*
 * Serves four single-value invoice lookups from Room. Each public method picks its SQL and a kind
 * number. execute binds the id and hands a CursorQueryCallable to CoroutinesRoom.execute, which
 * runs it and resumes the caller's continuation with the result. The kind numbers 0 to 3 must line
 * up with the branches in CursorQueryCallable.
 */
package app.discount;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.invoice.data.InvoiceMetadataEntity;
import kotlin.coroutines.Continuation;

public final class RoomCursorSource implements InvoiceMetadataDao {
    public final RoomDatabase database;

    public RoomCursorSource(RoomDatabase database) {
        this.database = database;
    }

    @Override
    public Object metadata(final String invoiceId, final Continuation<? super InvoiceMetadataEntity> $completion) {
        // Kind 0 maps the first matching row to an entity, or to null when none matches.
        return execute("SELECT * FROM invoice_metadata WHERE invoiceId = ?", invoiceId, 0, $completion);
    }

    @Override
    public Object getVersion(final String invoiceId, final Continuation<? super Integer> $completion) {
        // Reads the version from the invoice table, not from invoice_metadata; it returns null
        // when no invoice has this id.
        return execute("SELECT version FROM invoice WHERE id = ?", invoiceId, 1, $completion);
    }

    @Override
    public Object isMarkedChangedSinceLastSync(final String invoiceId, final Continuation<? super Boolean> $completion) {
        return execute("SELECT isMarkedChangedSinceLastSync FROM invoice_metadata WHERE invoiceId = ?", invoiceId, 2, $completion);
    }

    @Override
    public Object isMarkedDeleted(final String invoiceId, final Continuation<? super Boolean> $completion) {
        // Kind 3 has no branch of its own and takes CursorQueryCallable's default Boolean reading.
        return execute("SELECT isMarkedDeleted FROM invoice_metadata WHERE invoiceId = ?", invoiceId, 3, $completion);
    }

    /**
     * Binds the invoice id as the only argument; the kind picks how CursorQueryCallable reads the
     * row, and the callable releases the statement.
     */
    private Object execute(final String sql, final String invoiceId, final int kind, final Continuation $completion) {
        // The statement is sized for one bind argument, and bindString's index starts at 1.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
        _statement.bindString(1, invoiceId);
        // The call runs outside a transaction, and each call gets a fresh CancellationSignal.
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), new CursorQueryCallable(this, _statement, kind), $completion);
    }
}
