/*
 * Supplies the shared AccountSerializer instance as the serializer for this type.
 */
package app.model;

import org.jetbrains.annotations.NotNull;

import serialization.TypeSerializer;

public final class AccountSerializerHolder {
    @NotNull
    public final TypeSerializer serializer() {
        return AccountSerializer.INSTANCE;
    }
}
