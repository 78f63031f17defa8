/*
 * Suspension frame for SuspendingEventRouter.emit. On resume invokeSuspend keeps the incoming
 * result in value, flags state and calls emit again on the saved collector with this frame, so the
 * emission continues where it paused.
 */
package app.documents;

import app.prilaro.epic.SuspendingEventRouter;
import qa.Continuation;
import sa.ContinuationImpl;

public final class ResultEmitContinuation extends ContinuationImpl {
    public final SuspendingEventRouter collector;
    public Object value;
    public int state;

    public ResultEmitContinuation(SuspendingEventRouter collector, Continuation cont) {
        super(cont);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        value = obj;
        // mark the call as a resumption
        state |= 0x80000000;
        return collector.emit(null, this);
    }
}
