/*
 * Holds the router, the value delivered on resumption and a label, so that
 * SuspendingEventRouter.emit can be resumed.
 */
package app.flow2;

import app.prilaro.epic.SuspendingEventRouter;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitRetryContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SuspendingEventRouter collector;

    public EmitRetryContinuation(SuspendingEventRouter router, Continuation completion) {
        super(completion);
        this.collector = router;
    }


    @Override 
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label = this.label | Integer.MIN_VALUE;
        // Setting the sign bit keeps the low bits, so label 1 becomes 0x80000001. Then emit is
        // called again with a null value and this continuation.
        return this.collector.emit(null, this);
    }
}
