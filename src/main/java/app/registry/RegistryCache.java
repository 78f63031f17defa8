/*
 * Store of StateHolder2 entries keyed by a triple of data, cloud and local classes. Writes are
 * locked, and a null entry is replaced by a shared default whose single path step uses
 * Object.class throughout.
 */
package app.registry;

import paths.PathStep;
import paths.StateHolder2;

import keys.ClassTripleKey;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import maps.ArrayKeyMap;

import converters.PassThroughConverter;

public final class RegistryCache {

    /**
     * Default used by putEntry for null entries: Object.class for every type, and one PathStep
     * with an empty step list and a PassThroughConverter.
     */
    public static final StateHolder2 DEFAULT_ENTRY = new StateHolder2(

            Object.class,

            Object.class,

            Object.class,

            Collections.singletonList(

                    new PathStep(

                            Object.class,

                            Object.class,

                            Object.class,

                            Collections.emptyList(),

                            new PassThroughConverter(0),

                            null)),



            null);

    public final ArrayKeyMap entries = new ArrayKeyMap();

    public final AtomicReference latestEntry = new AtomicReference();

    public final void putEntry(Class dataClass, Class cloudClass, Class localClass, StateHolder2 registryEntry) {
        // Puts are serialized by locking on the map itself.
        synchronized (this.entries) {
            ArrayKeyMap resourceCache = this.entries;
            ClassTripleKey resourceKey = new ClassTripleKey(dataClass, cloudClass, localClass);
            // A null entry is stored as DEFAULT_ENTRY, so putEntry never puts null into the map.
            if (registryEntry == null) {
                registryEntry = DEFAULT_ENTRY;
            }
            resourceCache.put(resourceKey, registryEntry);
        }

    }
}
