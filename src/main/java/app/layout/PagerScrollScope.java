/*
 * Scroll target for a pager that answers page and scroll queries from PagerState and its scroll
 * animation, and forwards scrolling to suspending calls. Both scroll methods return the
 * coroutine-suspended marker as it is when the call suspends, and Unit otherwise.
 */
package app.layout;

import androidx.recyclerview.widget.f0_2;

import kotlin.Unit;

import direction.ScrollDirection;

import snapping.ScrollDefaults;

import continuation.Continuation2;

import intrinsics.CoroutineSingletons;

import ui.PagerScrollTarget;

public final class PagerScrollScope implements PagerScrollTarget {

    public final PagerState layout;
    public final boolean reverse;

    public PagerScrollScope(PagerState layout, boolean reverse) {
        this.layout = layout;
        this.reverse = reverse;
    }

    @Override
    public boolean canScroll() {
        return this.layout.canScroll();
    }

    @Override
    public float snapFraction() {
        // Snap and fling fractions come from ScrollDefaults, which receives this scope.
        return ScrollDefaults.snapFraction(this);
    }

    @Override
    public ScrollDirection scrollDirection() {
        // reverse swaps the two signs: (-1, 1) when true, (1, -1) when false.
        return this.reverse ? new ScrollDirection(-1, 1) : new ScrollDirection(1, -1);
    }

    @Override
    public int totalPages() {
        return this.layout.scrollAnimation.scrollRange.totalPages();
    }

    @Override
    public int currentPage() {
        return this.layout.currentPage();
    }

    @Override
    public float flingFraction() {
        return ScrollDefaults.flingFraction(this);
    }

    @Override
    public Object scrollBy(float delta, Continuation2 continuation) {
        // A result that did not suspend is replaced by Unit rather than returned.
        Object result = f0_2.f(this.layout, delta, continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object scrollToPage(int page, Continuation2 continuation) {
        Object result = PagerState.scrollToPage(this.layout, page, continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
