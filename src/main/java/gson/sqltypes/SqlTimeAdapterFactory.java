/*
 * Gson factory that hands out a new SqlTimeTypeAdapter for exactly java.sql.Time, not subclasses,
 * and returns null otherwise so Gson tries other factories.
 */
package gson.sqltypes;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.sql.Time;

public final class SqlTimeAdapterFactory implements TypeAdapterFactory {
    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        return (TypeAdapter<T>) (typeToken.getRawType() == Time.class ? new SqlTimeTypeAdapter(0) : null);
    }
}
