/*
 * Reads and writes java.sql.Date as text in the pattern "MMM d, yyyy" through one SimpleDateFormat
 * per adapter. Both directions lock on the adapter because the formatter is shared mutable state,
 * and JSON null maps to null both ways.
 */
package gson.sqltypes;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public final class SqlDateTypeAdapter extends TypeAdapter<Date> {
    public static final SqlDateAdapterFactory INSTANCE = new SqlDateAdapterFactory();
    /**
     * SimpleDateFormat(String) uses the default locale and time zone, so month names and the
     * parsed instant depend on the running system.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy");

    private SqlDateTypeAdapter() {
    }

    @Override
    public final Date read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String str = in.nextString();
        synchronized (this) {
            TimeZone originalTZ = dateFormat.getTimeZone();
            try {
                java.util.Date date = dateFormat.parse(str);
                // The pattern has no time fields, so the result is midnight of that day in the
                // formatter's time zone.
                return new Date(date.getTime());
            } catch (ParseException e) {
                throw new JsonSyntaxException("Failed parsing '" + str + "' as SQL Date; at path " + in.getPath(), e);
            } finally {
                dateFormat.setTimeZone(originalTZ);
            }
        }
    }

    @Override
    public final void write(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            String str;
            synchronized (this) {
                str = dateFormat.format(value);
            }
            out.value(str);
        }
    }

    /**
     * Public entry used by the factory; the int is ignored.
     */
    public SqlDateTypeAdapter(int ignored) {
        this();
    }
}
