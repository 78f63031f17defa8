/*
 * Continuation frame for SwitchingFlowCollector.emit. When it is resumed, the result is stored,
 * label gets its high bit set, and emit runs again with this frame.
 */
package app.businessprofile2;

import app.flow3.SwitchingFlowCollector;

public final class TakeSendContinuation extends sa.c_2 {
    public final SwitchingFlowCollector emitter;
    public Object result;
    public int label;

    public TakeSendContinuation(SwitchingFlowCollector switchingFlowCollector, qa.a_2 continuation) {
        super(continuation);
        this.emitter = switchingFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.emitter.emit(null, this);
    }
}
