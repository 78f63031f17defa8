/*
 * Supplies the shared SessionSerializer instance as the serializer for this type.
 */
package app.session;

import org.jetbrains.annotations.NotNull;

import serialization.TypeSerializer;

public final class SessionSerializerHolder {
    @NotNull
    public final TypeSerializer serializer() {
        return SessionSerializer.INSTANCE;
    }
}
