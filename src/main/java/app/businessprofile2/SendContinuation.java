/*
 * Resumption frame for SwitchingFlowCollector.emit. invokeSuspend stores the result and ORs
 * Integer.MIN_VALUE into label, then calls emit again with a null value and this frame.
 */
package app.businessprofile2;

import app.flow3.SwitchingFlowCollector;

public final class SendContinuation extends sa.c_2 {
    public final SwitchingFlowCollector emitter;
    public Object result;
    public int label;

    public SendContinuation(SwitchingFlowCollector switchingFlowCollector, qa.a_2 continuation) {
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
