/*
 * Supplies the shared DeviceSerializer instance as the serializer for this type.
 */
package app.model;

import org.jetbrains.annotations.NotNull;

import serialization.TypeSerializer;

public final class DeviceSerializerHolder {
    @NotNull
    public final TypeSerializer serializer() {
        return DeviceSerializer.INSTANCE;
    }
}
