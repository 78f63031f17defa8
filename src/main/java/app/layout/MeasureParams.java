/*
 * Measurement inputs for pager pages. The constructor copies the settings and derives a constraint
 * value from the incoming constraints. measuredPage turns an index into a MeasuredPage by asking
 * the item provider for its key and content type and the measure scope for placeables.
 */
package app.layout;

import java.util.List;

import modifier.Alignment;

import modifier.PaddingValues;

import unit.Constraints;

import ui.LazyLayoutMeasureScope;

import constraint.ConstraintsFactory;

public final class MeasureParams {

    public final boolean reverse;
    /**
     * The same object as measureState; measuredPage reads the layout direction from its scope.
     */
    public final LazyLayoutMeasureScope beyondBounds;
    public final PagerState layout;
    public final PagerItemProvider itemProvider;
    public final LazyLayoutMeasureScope measureState;
    public final int pageSize;
    public final int spacing;
    public final PaddingValues contentPadding;
    public final Alignment alignment;
    public final boolean vertical;
    public final int pageCount;
    public final int visibleCount;
    public final long scrollOffset;
    public final long spanMeta;

    public MeasureParams(long constraints, boolean reverse, PagerItemProvider itemProvider, LazyLayoutMeasureScope measureState, int pageSize, int spacing, PaddingValues contentPadding, Alignment alignment, boolean vertical, int pageCount, int visibleCount, long scrollOffset, PagerState layout) {
        this.reverse = reverse;
        this.beyondBounds = measureState;
        this.pageSize = pageSize;
        this.spacing = spacing;
        this.contentPadding = contentPadding;
        this.alignment = alignment;
        this.vertical = vertical;
        this.pageCount = pageCount;
        this.visibleCount = visibleCount;
        this.scrollOffset = scrollOffset;
        this.layout = layout;
        this.itemProvider = itemProvider;
        LazyLayoutMeasureScope measureScope = measureState;
        this.measureState = measureScope;
        // reverse picks the bounded axis: when true, the width keeps its maximum and the height is
        // unbounded; otherwise the width is unbounded and the height keeps its maximum.
        int maxWidth = reverse ? Constraints.maxWidth(constraints) : Integer.MAX_VALUE;
        int maxHeight = !reverse ? Constraints.maxHeight(constraints) : Integer.MAX_VALUE;
        this.spanMeta = ConstraintsFactory.createMax(maxWidth, maxHeight, 5);
    }

    public final MeasuredPage measuredPage(int index) {
        Object key = this.itemProvider.key(index);
        PagerItemProvider provider = this.itemProvider;
        Object contentType = provider.measureState.contentType(index);
        List placeables = this.measureState.placeables(index, this.spanMeta);
        // The last page (index pageSize - 1) gets no trailing spacing: with pageSize 4, index 3
        // gets 0 and index 2 gets spacing.
        int spk = index == pageSize - 1 ? 0 : spacing;
        return new MeasuredPage(index, placeables, reverse, contentPadding, alignment, this.beyondBounds.scope.getLayoutDirection(), vertical, pageCount, visibleCount, spk, scrollOffset, key, contentType, layout.itemCache);
    }
}
