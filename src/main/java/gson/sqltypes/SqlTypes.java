/*
 * Detects at class load whether java.sql.Date can be loaded and only then fills the static factory
 * fields; otherwise sqlTypesPresent is false and every factory field is null, so callers must
 * check the flag or the nulls.
 */
package gson.sqltypes;

import java.sql.Date;
import java.sql.Timestamp;

public abstract class SqlTypes {
    public static final boolean sqlTypesPresent;
    public static SqlTypeAdapterFactory sqlDateFactory;
    public static SqlTypeAdapterFactory sqlTimestampFactory;
    public static SqlDateAdapterFactory dateAdapterFactory;
    public static SqlTimeAdapterFactory timeAdapterFactory;
    public static SqlTimestampAdapterFactory timestampAdapterFactory;

    static {
        boolean present = false;
        try {
            // ClassNotFoundException here just leaves present false.
            Class.forName("java.sql.Date");
            present = true;
        } catch (ClassNotFoundException e) {
        }
        sqlTypesPresent = present;
        if (present) {
            sqlDateFactory = new SqlTypeAdapterFactory(0, Date.class);
            sqlTimestampFactory = new SqlTypeAdapterFactory(1, Timestamp.class);
            // These INSTANCE fields are factories, each building a new adapter per create call for
            // its exact SQL type.
            dateAdapterFactory = SqlDateTypeAdapter.INSTANCE;
            timeAdapterFactory = SqlTimeTypeAdapter.INSTANCE;
            timestampAdapterFactory = SqlTimestampTypeAdapter.INSTANCE;
        } else {
            sqlDateFactory = null;
            sqlTimestampFactory = null;
            dateAdapterFactory = null;
            timeAdapterFactory = null;
            timestampAdapterFactory = null;
        }
    }
}
