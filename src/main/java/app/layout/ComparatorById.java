/*
 * Comparator over three item types that orders items by the key a KeyMapper derives from each
 * item's id or key, comparing the mapped keys with SortingUtils.compareValues. The kind fixes both
 * the type that items are cast to and the direction, so items of another type fail with a
 * ClassCastException.
 */
package app.layout;

import java.util.Comparator;

import sorting.SortingUtils;

import ui.KeyMapper;

import lazylist.KeyedItem;

import lazygrid.KeyedRow;

public final class ComparatorById implements Comparator {

    // Even kinds sort ascending, odd kinds descending, by the mapped key of the item type.
    public final int kind;
    public final KeyMapper selector;

    public ComparatorById(KeyMapper selector, int kind) {
        this.kind = kind;
        this.selector = selector;
    }

    @Override
    public final int compare(Object a, Object b) {
        // Direction by kind: 0 and 1 compare a against b (ascending) and 2 and 3 compare b against
        // a (descending), all on MeasuredPage ids; 4 is ascending and 5 descending on KeyedItem
        // keys; 6 is ascending and any other value descending on KeyedRow keys.
        switch (kind) {
            case 0:
                Object id = ((MeasuredPage) a).id;
                KeyMapper selector = this.selector;
                return SortingUtils.compareValues(selector.key(id), selector.key(((MeasuredPage) b).id));
            case 1:
                Object id2 = ((MeasuredPage) a).id;
                KeyMapper selector2 = this.selector;
                return SortingUtils.compareValues(selector2.key(id2), selector2.key(((MeasuredPage) b).id));
            case 2:
                // Swapping a and b here inverts the sign, so the larger mapped key sorts first.
                Object id3 = ((MeasuredPage) b).id;
                KeyMapper selector3 = this.selector;
                return SortingUtils.compareValues(selector3.key(id3), selector3.key(((MeasuredPage) a).id));
            case 3:
                Object id4 = ((MeasuredPage) b).id;
                KeyMapper selector4 = this.selector;
                return SortingUtils.compareValues(selector4.key(id4), selector4.key(((MeasuredPage) a).id));
            case 4:
                Object key = ((KeyedItem) a).key;
                KeyMapper selector5 = this.selector;
                return SortingUtils.compareValues(selector5.key(key), selector5.key(((KeyedItem) b).key));
            case 5:
                Object key2 = ((KeyedItem) b).key;
                KeyMapper selector6 = this.selector;
                return SortingUtils.compareValues(selector6.key(key2), selector6.key(((KeyedItem) a).key));
            case 6:
                Object key3 = ((KeyedRow) a).key;
                KeyMapper selector7 = this.selector;
                return SortingUtils.compareValues(selector7.key(key3), selector7.key(((KeyedRow) b).key));
            default:
                Object key4 = ((KeyedRow) b).key;
                KeyMapper selector8 = this.selector;
                return SortingUtils.compareValues(selector8.key(key4), selector8.key(((KeyedRow) a).key));
        }
    }
}
