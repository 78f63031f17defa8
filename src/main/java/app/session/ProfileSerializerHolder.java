/*
 * Supplies the shared ProfileSerializer instance as the serializer for this type.
 */
package app.session;

import org.jetbrains.annotations.NotNull;

import serialization.TypeSerializer;

public final class ProfileSerializerHolder {
    @NotNull
    public final TypeSerializer serializer() {
        return ProfileSerializer.INSTANCE;
    }
}
