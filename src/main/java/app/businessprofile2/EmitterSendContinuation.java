/*
 * Suspension frame for SwitchingFlowCollector.emit. It keeps the emitter so that resuming can call
 * emit again; the result is saved and the label's sign bit set first.
 */
package app.businessprofile2;

import app.flow3.SwitchingFlowCollector;

public final class EmitterSendContinuation extends sa.c_2 {
    public final SwitchingFlowCollector emitter;
    public Object result;
    public int label;

    public EmitterSendContinuation(SwitchingFlowCollector switchingFlowCollector, qa.a_2 continuation) {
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
