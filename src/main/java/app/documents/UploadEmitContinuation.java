/*
 * Suspension frame for SwitchingFlowCollector.emit. On resume invokeSuspend stores the incoming
 * result, flags state and calls emit again on the saved emitter with this frame so the emission
 * can continue.
 */
package app.documents;

import app.flow3.SwitchingFlowCollector;
import qa.Continuation;
import sa.ContinuationImpl;

public final class UploadEmitContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final SwitchingFlowCollector emitter;

    public UploadEmitContinuation(SwitchingFlowCollector emitter, Continuation cont) {
        super(cont);
        this.emitter = emitter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // mark the call as a resumption
        state |= 0x80000000;
        return emitter.emit(null, this);
    }
}
