/*
 * Measure result of a pager pass: it forwards size, alignment lines and placement to a wrapped
 * MeasureResult and keeps the visible pages, paddings, spacing and current page. scrollBy can
 * shift the already measured pages by a small delta without a new measure pass, updating
 * currentPage, scrollOffset and hasMoved in place. It returns false when the pages cannot be
 * shifted.
 */
package app.layout;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import collection.CollectionsUtil;

import foundation.Orientation;

import measure.MeasureResult;

public final class PagerMeasureResult implements MeasureResult {


    public final List items;
    public final int pageSpacing;
    public final int beforeContent;
    public final int afterContent;
    public final Orientation orientation;
    public final int startPadding;
    public final int endPadding;
    /**
     * currentPage, scrollOffset and hasMoved are the only fields scrollBy changes.
     */
    public int currentPage;
    public float scrollOffset;
    public boolean hasMoved;
    public final MeasuredPage firstVisible;
    public final MeasureResult measureResult;
    public final boolean canScroll;
    public final float viewportSize;

    public PagerMeasureResult(MeasuredPage firstVisible, int currentPage, boolean hasMoved, float scrollOffset, MeasureResult measureResult, float viewportSize, boolean canScroll, List items, int pageSpacing, int beforeContent, int afterContent, Orientation orientation, int startPadding, int endPadding) {
        this.firstVisible = firstVisible;
        this.currentPage = currentPage;
        this.hasMoved = hasMoved;
        this.scrollOffset = scrollOffset;
        this.viewportSize = viewportSize;
        this.canScroll = canScroll;
        this.items = items;
        this.pageSpacing = pageSpacing;
        this.beforeContent = beforeContent;
        this.afterContent = afterContent;
        this.orientation = orientation;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.measureResult = measureResult;
    }

    @Override
    public final int width() {
        return this.measureResult.width();
    }

    @Override
    public final int height() {
        return this.measureResult.height();
    }

    @Override
    public final Map alignmentLines() {
        return this.measureResult.alignmentLines();
    }

    @Override
    public final void placeChildren() {
        this.measureResult.placeChildren();
    }

    // Shifts the visible pages in place when the delta keeps the first and last page inside the bounds.
    public final boolean scrollBy(int delta, boolean updateCache) {
        boolean scrolled = false;
        // A shift happens only when canScroll is false, items is non-empty and firstVisible is
        // set; otherwise the method returns false.
        if (!this.canScroll) {
            List list = this.items;
            if (!list.isEmpty() && this.firstVisible != null) {
                // The new page must lie in [0, firstVisible.size): with currentPage 3 and delta 1
                // it is 2.
                int newPage = this.currentPage - delta;
                if (newPage >= 0) {
                    MeasuredPage measuredPage = this.firstVisible;
                    if (newPage < measuredPage.size) {
                        MeasuredPage firstPage = (MeasuredPage) CollectionsUtil.first(list);
                        MeasuredPage lastPage = (MeasuredPage) CollectionsUtil.last(list);
                        // A detached first or last page blocks the shift.
                        if (!firstPage.isDetached && !lastPage.isDetached) {
                            int beforeContent = this.beforeContent;
                            int pageSpacing = this.pageSpacing;
                            // For delta > 0, both pageSpacing - firstPage.offset and beforeContent
                            // - lastPage.offset must exceed delta. For delta < 0, offset + size
                            // minus pageSpacing (first page) and minus beforeContent (last page)
                            // must both exceed -delta. Example: pageSpacing 10, firstPage.offset
                            // 2, beforeContent 100 and lastPage.offset 90 give min(8, 10) = 8 > 1,
                            // so delta 1 is accepted.
                            if (!(delta < 0 ? Math.min(firstPage.offset + firstPage.size - pageSpacing, lastPage.offset + lastPage.size - beforeContent) > (-delta) : Math.min(pageSpacing - firstPage.offset, beforeContent - lastPage.offset) > delta)) {
                                return false;
                            }
                            this.currentPage -= delta;
                            int size = list.size();
                            for (int pageIndex = 0; pageIndex < size; pageIndex++) {
                                MeasuredPage page = (MeasuredPage) list.get(pageIndex);
                                // Detached pages keep their offset and positions.
                                if (!page.isDetached) {
                                    page.offset += delta;
                                    int[] positions = page.positions;
                                    int length = positions.length;
                                    for (int position = 0; position < length; position++) {
                                        // Only every other entry moves: even indices when reverse
                                        // is false, odd indices when it is true. For example,
                                        // positions {0, 40, 0, 80} with delta 5 and reverse false
                                        // becomes {5, 40, 5, 80}.
                                        if ((page.reverse && position % 2 == 1) || (!page.reverse && position % 2 == 0)) {
                                            positions[position] = positions[position] + delta;
                                        }
                                    }
                                    if (updateCache) {
                                        int itemCount = page.items.size();
                                        for (int item = 0; item < itemCount; item++) {
                                            CachedItem cachedItem = (CachedItem) ((LinkedHashMap) page.cache.d).get(page.id);
                                        }
                                    }
                                }
                            }
                            // scrollOffset holds only this delta, not a running total.
                            this.scrollOffset = delta;
                            // hasMoved becomes true on the first positive delta and is never set
                            // back to false here.
                            if (!this.hasMoved && delta > 0) {
                                this.hasMoved = true;
                            }
                            return true;
                        }
                    }
                }
            }
        }
        return scrolled;
    }
}
