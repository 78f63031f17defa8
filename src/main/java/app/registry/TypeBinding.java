/*
 * Immutable pairing of a class with its TypeDescriptor, both set once at construction.
 */
package app.registry;

import bindings.TypeDescriptor;

public final class TypeBinding {

    public final Class type;

    public final TypeDescriptor descriptor;

    public TypeBinding(Class type, TypeDescriptor descriptor) {
        this.type = type;
        this.descriptor = descriptor;
    }
}
