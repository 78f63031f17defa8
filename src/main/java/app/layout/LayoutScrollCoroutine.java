/*
 * Suspending block that moves a pager's scroll animation to a start and an end value, then resets
 * the pager's item cache and calls the layout node when one is set. create and invoke follow the
 * coroutine shape: invoke builds a fresh copy bound to the given continuation and runs it at once
 * with Unit.
 */
package app.layout;

import androidx.appcompat.widget.t1_2;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import optional.Results;

import coroutine.CoroutineImpl;

import continuation.Continuation2;

import foundation.CoroutineScope;

import ui.EmptyPlaceholder;

public final class LayoutScrollCoroutine extends CoroutineImpl implements Function2{

    public final int scrollEnd;
    public final int scrollStart;
    public final PagerState layout;

    public LayoutScrollCoroutine(PagerState layout, int start, int end, Continuation2 completion) {
        super(2, completion);
        this.layout = layout;
        this.scrollStart = start;
        this.scrollEnd = end;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 continuation) {
        return new LayoutScrollCoroutine(this.layout, this.scrollStart, this.scrollEnd, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LayoutScrollCoroutine) create((CoroutineScope) scope, (Continuation2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Unit unit = Unit.INSTANCE;
        // Rethrows a failure passed in as result before any state is touched.
        Results.throwOnFailure(result);
        PagerState pagerState = this.layout;
        ScrollAnimation scrollAnimation = pagerState.scrollAnimation;
        scrollAnimation.update(this.scrollStart, this.scrollEnd);
        // Cleared after update, so the pager holds no pending scroll once the new positions are
        // set.
        scrollAnimation.pendingScroll = null;
        t1_2 itemCache = pagerState.itemCache;
        ((LinkedHashMap) itemCache.d).clear();
        // The cache map is emptied just above, and this field is reset to EmptyPlaceholder.
        itemCache.e = EmptyPlaceholder.INSTANCE;
        itemCache.getClass();
        androidx.compose.ui.node.a_2 layoutNode = pagerState.layoutNode;
        // layoutNode stays null until one is set, so the call is skipped until then.
        if (layoutNode != null) {
            layoutNode.j();
        }
        return unit;
    }
}
