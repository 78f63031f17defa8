/*
 * Holds what is needed to resume SuspendingEventRouter.emit: the router, the value delivered on
 * resumption and a label.
 */
package app.flow2;

import app.prilaro.epic.SuspendingEventRouter;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SuspendingEventRouter collector;

    public EmitContinuation(SuspendingEventRouter router, Continuation completion) {
        super(completion);
        this.collector = router;
    }


    @Override 
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label = this.label | Integer.MIN_VALUE;
        // Re-enters emit with a null value and this continuation after the label's sign bit is
        // set. For example, label 2 becomes 0x80000002.
        return this.collector.emit(null, this);
    }
}
