/*
 * Frame that carries a suspended SwitchingFlowCollector emit across its suspension. When resumed,
 * it records the result, sets the label's sign bit and re-enters emit with itself.
 */
package app.businessprofile2;

import app.flow3.SwitchingFlowCollector;

public final class StreamSendContinuation extends sa.c_2 {
    public final SwitchingFlowCollector emitter;
    public Object result;
    public int label;

    public StreamSendContinuation(SwitchingFlowCollector switchingFlowCollector, qa.a_2 continuation) {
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
