/*
 * One Comparator whose kind, fixed at construction, picks how two objects are compared; arguments
 * of the wrong type fail with ClassCastException.
 */
package app.network.client;

import java.nio.charset.Charset;
import java.util.Comparator;
import java.util.Map;

import kotlin.Pair;

import parsing.CharsetNames;

public final class IntComparator implements Comparator {
    public final int kind;

    public IntComparator(int i) {
        this.kind = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object a, Object b) {
        // Kind 0 compares charsets by CharsetNames.key. Kind 1 compares the Float in each Pair's e
        // with b before a. Kind 2 compares map entries by String key. Any other kind uses natural
        // order.
        switch (this.kind) {
            case 0:
                return sorting.Comparisons.compare(CharsetNames.key((Charset) a), CharsetNames.key((Charset) b));
            case 1:
                return sorting.Comparisons.compare((Float) ((Pair) b).e, (Float) ((Pair) a).e);
            case 2:
                return sorting.Comparisons.compare((String) ((Map.Entry) a).getKey(), (String) ((Map.Entry) b).getKey());
            default:
                return ((Comparable) a).compareTo((Comparable) b);
        }
    }
}
