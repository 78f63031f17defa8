/*
 * Frame used while SwitchingFlowCollector.emit is suspended. Resuming saves the incoming result,
 * sets the high bit of label, and re-invokes emit with null and this frame.
 */
package app.businessprofile2;

import app.flow3.SwitchingFlowCollector;

public final class FlowSendContinuation extends sa.c_2 {
    public final SwitchingFlowCollector emitter;
    public Object result;
    public int label;

    public FlowSendContinuation(SwitchingFlowCollector switchingFlowCollector, qa.a_2 continuation) {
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
