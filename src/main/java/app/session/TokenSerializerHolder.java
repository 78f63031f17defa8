/*
 * Supplies the shared TokenSerializer instance as the serializer for this type.
 */
package app.session;

import org.jetbrains.annotations.NotNull;

import serialization.TypeSerializer;

public final class TokenSerializerHolder {
    @NotNull
    public final TypeSerializer serializer() {
        return TokenSerializer.INSTANCE;
    }
}
