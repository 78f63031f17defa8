/*
 * Scroll info read from a pager's latest measure result, widening the visible page range by
 * extraCount on each side.
 */
package app.layout;

import collection.CollectionsUtil;

import ui.PagerScrollInfoProvider;

public final class PagerScrollInfo implements PagerScrollInfoProvider {
    public final PagerState layout;
    public final int extraCount;

    public PagerScrollInfo(PagerState layout, int i) {
        this.layout = layout;
        this.extraCount = i;
    }

    @Override
    public final int pageCount() {
        return this.layout.measureResult().afterContent;
    }

    @Override
    public final int lastVisiblePage() {
        // Reads the last item's index, so items must be non-empty (see hasItems). For example,
        // last index 8, extraCount 2 and 10 pages give min(9, 10) = 9.
        return Math.min((pageCount() - 1), ((MeasuredPage) CollectionsUtil.last(this.layout.measureResult().items)).index + this.extraCount);
    }

    @Override
    public final void invalidate() {
        androidx.compose.ui.node.a_2 layoutNode = this.layout.layoutNode;
        if (layoutNode != null) {
            layoutNode.j();
        }
    }

    @Override
    public final boolean hasItems() {
        return !this.layout.measureResult().items.isEmpty();
    }

    @Override
    public final int firstVisiblePage() {
        // Clamped at 0: current page 1 with extraCount 2 gives 0.
        return Math.max(0, this.layout.currentPage() - this.extraCount);
    }
}
