/*
 * Continuation frame used while SwitchingFlowCollector.emit waits. Resuming records the value,
 * sets label's sign bit and calls emit again with null and this frame.
 */
package app.businessprofile2;

import app.flow3.SwitchingFlowCollector;

public final class ValueSendContinuation extends sa.c_2 {
    public final SwitchingFlowCollector emitter;
    public Object result;
    public int label;

    public ValueSendContinuation(SwitchingFlowCollector switchingFlowCollector, qa.a_2 continuation) {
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
