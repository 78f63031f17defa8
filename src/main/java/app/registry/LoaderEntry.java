/*
 * Immutable pair of a model class and the TypeFactory stored with it.
 */
package app.registry;

import bindings.TypeFactory;

public final class LoaderEntry {

    public final Class modelClass;

    public final TypeFactory factory;

    public LoaderEntry(Class modelClass, TypeFactory factory) {
        this.modelClass = modelClass;
        this.factory = factory;
    }
}
