package app.discount;

import v3.x_2;

/**
 * Holds the database that CursorQueryCallable runs its queries against.
 */
public final class RoomCursorSource implements InvoiceMetadataDao {
    public final x_2 database;

    public RoomCursorSource(x_2 database) {
        this.database = database;
    }
}
