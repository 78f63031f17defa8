/*
 * Reads and writes java.sql.Time as twelve-hour text in the pattern "hh:mm:ss a" through a
 * per-adapter SimpleDateFormat, locking on the adapter around every use and mapping JSON null to
 * null.
 */
package gson.sqltypes;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class SqlTimeTypeAdapter extends TypeAdapter<Time> {
    public static final SqlTimeAdapterFactory INSTANCE = new SqlTimeAdapterFactory();
    /**
     * "hh" runs 01 to 12 and "a" is the locale's AM/PM marker, so "02:30:00 PM" parses to 14:30 in
     * the formatter's default time zone.
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");

    private SqlTimeTypeAdapter() {
    }

    @Override
    public final Time read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String str = in.nextString();
        synchronized (this) {
            // Restored in finally so each parse leaves the formatter's zone as it found it.
            TimeZone originalTZ = timeFormat.getTimeZone();
            try {
                Date date = timeFormat.parse(str);
                return new Time(date.getTime());
            } catch (ParseException e) {
                // Turns a ParseException into JsonSyntaxException carrying the rejected text and
                // the reader's JSON path.
                throw new JsonSyntaxException("Failed parsing '" + str + "' as SQL Time; at path " + in.getPath(), e);
            } finally {
                timeFormat.setTimeZone(originalTZ);
            }
        }
    }

    @Override
    public final void write(JsonWriter out, Time value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            String str;
            synchronized (this) {
                str = timeFormat.format(value);
            }
            out.value(str);
        }
    }

    public SqlTimeTypeAdapter(int ignored) {
        this();
    }
}
