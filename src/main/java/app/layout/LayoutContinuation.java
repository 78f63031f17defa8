/*
 * Continuation frame for PagerState.layoutInternal, holding the pager plus fields for the measure
 * scope, block, owner, state bits and result.
 */
package app.layout;

import kotlin.jvm.functions.Function2;

import coroutine.ContinuationImpl;

import continuation.Continuation2;

import gesture.LayoutMeasureScope;

public final class LayoutContinuation extends ContinuationImpl {

    public final PagerState layout;
    public LayoutMeasureScope measureScope;
    public Function2 block;
    public PagerState owner;
    public int stateBits;
    public Object result;

    public LayoutContinuation(PagerState layout, Continuation2 completion) {
        super(completion);
        this.layout = layout;
    }

    @Override
    public final Object invokeSuspend(Object result) {

        // Stores the resumed value and sets the sign bit of stateBits, then re-enters
        // layoutInternal with null arguments and this object as the continuation.
        this.result = result;
        this.stateBits |= Integer.MIN_VALUE;
        Object next = layout.layoutInternal(null, null, this);
        return next;
    }
}
