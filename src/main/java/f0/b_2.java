/*
 * Read-only PersistentSet whose members are the keys of the map v; iteration begins at e and
 * follows the chain of links stored in v, so order comes from that chain rather than from hashing.
 * The static w is the empty set.
 */
package f0;

import c0.PersistentSet;

import java.util.Iterator;

import na.o_2;

public final class b_2 extends o_2 implements PersistentSet {

    public static final b_2 w;
    public final Object e;
    public final Object i;
    public final e0.c_2 v;

    static {
        // an empty set starts and ends at the end-of-chain marker
        g0.b_2 endMarker = g0.b_2.a;
        w = new b_2(endMarker, endMarker, e0.c_2.z);
    }

    public b_2(Object e, Object i, e0.c_2 v) {
        super(0);
        this.e = e;
        this.i = i;
        this.v = v;
    }

    @Override
    public final int c() {
        return v.e();
    }

    @Override
    public final boolean contains(Object element) {
        return v.containsKey(element);
    }

    @Override
    public final Iterator iterator() {
        return new c_2(e, v);
    }
}
