/*
 * Gson factory that hands out a new SqlDateTypeAdapter for exactly java.sql.Date, not subclasses,
 * and returns null otherwise so Gson moves on to other factories.
 */
package gson.sqltypes;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.sql.Date;

public final class SqlDateAdapterFactory implements TypeAdapterFactory {
    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        return (TypeAdapter<T>) (typeToken.getRawType() == Date.class ? new SqlDateTypeAdapter(0) : null);
    }
}
