/*
 * Interval content whose constructor runs an init callback on itself; scrollState is created
 * before the callback runs, so init can use it.
 */
package app.layout;

import kotlin.jvm.functions.Function1;

import interval.IntervalContent;

import ui.LazyItemList;

public final class PagerItemScope extends IntervalContent implements StoredAccounts {

    public final LazyItemList scrollState = new LazyItemList(0);

    public PagerItemScope(Function1 init) {
        init.invoke(this);
    }

    @Override
    public LazyItemList getItems() {
        return scrollState;
    }
}
