/*
 * Measure result of zero width and height, with an empty alignment-line map and a placeChildren
 * that does nothing. Every source value gives the same result, so source only records the number
 * passed in. PagerDefaults uses it as the measure result of its empty default pager configuration.
 */
package app.layout;

import measure.MeasureResult;

import java.util.Map;

import collection.MapUtils;

public final class EmptyLayoutState implements MeasureResult {
    public final int source;
    public final Map cache;

    private void resetState() {
    }

    private void reset() {
    }

    private void release() {
    }

    /**
     * Each branch fills cache with MapUtils.emptyMap(), so alignmentLines is empty for any source.
     */
    public EmptyLayoutState(int i) {
        this.source = i;
        switch (i) {
            case 1:
                this.cache = MapUtils.emptyMap();
                return;
            case 2:
                this.cache = MapUtils.emptyMap();
                return;
            default:
                this.cache = MapUtils.emptyMap();
                return;
        }
    }

    @Override
    public final int width() {
        switch (this.source) {
            case 0:
                return 0;
            case 1:
                return 0;
            default:
                return 0;
        }
    }

    @Override
    public final int height() {
        switch (this.source) {
            case 0:
                return 0;
            case 1:
                return 0;
            default:
                return 0;
        }
    }

    @Override
    public final Map alignmentLines() {
        switch (this.source) {
            case 0:
                return this.cache;
            case 1:
                return this.cache;
            default:
                return this.cache;
        }
    }

    @Override
    public final void placeChildren() {
        int source = this.source;
    }
}
