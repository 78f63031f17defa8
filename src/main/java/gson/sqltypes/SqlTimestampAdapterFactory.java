/*
 * Gson factory for java.sql.Timestamp that wraps whichever adapter this Gson instance uses for
 * java.util.Date, so timestamps follow that Date format; other types get null.
 */
package gson.sqltypes;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.sql.Timestamp;
import java.util.Date;

public final class SqlTimestampAdapterFactory implements TypeAdapterFactory {
    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        if (typeToken.getRawType() == Timestamp.class) {
            // The anonymous TypeToken subclass captures java.util.Date as its type.
            final TypeAdapter<Date> dateAdapter = gson.getAdapter(new TypeToken<Date>() {
            });
            return (TypeAdapter<T>) new SqlTimestampTypeAdapter(dateAdapter);
        }
        return null;
    }
}
