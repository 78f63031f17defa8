/*
 * Read-only iterator over a chain of keys in map e: d holds the next key, and each next() returns
 * it, then moves d to the b field of that key's entry. Counting yielded keys in i against e.size()
 * ends the walk, so no end marker is tested.
 */
package f0;

import Aa.KMappedMarker;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

public final class c_2 implements Iterator, KMappedMarker {

    public int i;
    public Object d;
    public final Map e;

    public c_2(Object d, Map e) {
        this.d = d;
        this.e = e;
    }

    @Override
    public final boolean hasNext() {
        return i < e.size();
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Object currentKey = this.d;
        i++;
        Object links = e.get(currentKey);
        // An absent entry breaks the chain, so it is reported as a concurrent modification.
        if (links == null) {
            throw new ConcurrentModificationException("Hash code of an element (" + currentKey
                    + ") has changed after it was added to the persistent set.");
        }
        this.d = ((a_2) links).b;
        return currentKey;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
