/*
 * Immutable record of a raw type, a key type and the TypeHandler for that combination, all set at
 * construction.
 */
package app.registry;

import bindings.TypeHandler;

public final class TypeKey {

    public final Class rawType;

    public final Class keyType;

    public final TypeHandler handler;



    public TypeKey(Class rawType, Class keyType, TypeHandler handler) {
        this.rawType = rawType;
        this.keyType = keyType;
        this.handler = handler;
    }
}
