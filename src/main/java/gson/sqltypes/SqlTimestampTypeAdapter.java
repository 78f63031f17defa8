/*
 * Converts between java.sql.Timestamp and JSON by delegating to a java.util.Date adapter supplied
 * at construction.
 */
package gson.sqltypes;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

public final class SqlTimestampTypeAdapter extends TypeAdapter<Timestamp> {
    public static final SqlTimestampAdapterFactory INSTANCE = new SqlTimestampAdapterFactory();
    public final TypeAdapter<Date> dateAdapter;

    public SqlTimestampTypeAdapter(TypeAdapter<Date> dateAdapter) {
        this.dateAdapter = dateAdapter;
    }

    @Override
    public final Timestamp read(JsonReader in) throws IOException {
        Date date = dateAdapter.read(in);
        // Built from milliseconds, so the Timestamp carries at most millisecond precision; a null
        // Date stays null.
        return (date != null ? new Timestamp(date.getTime()) : null);
    }

    @Override
    public final void write(JsonWriter out, Timestamp value) throws IOException {
        // Timestamp extends Date, so it passes straight to the Date adapter.
        dateAdapter.write(out, value);
    }
}
