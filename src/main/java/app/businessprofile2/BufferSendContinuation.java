/*
 * Continuation frame for a suspended SwitchingFlowCollector emit. On resume it stores the result,
 * flags the label and calls emit again, passing itself as the frame.
 */
package app.businessprofile2;

import app.flow3.SwitchingFlowCollector;

public final class BufferSendContinuation extends sa.c_2 {
    public final SwitchingFlowCollector emitter;
    public Object result;
    public int label;

    public BufferSendContinuation(SwitchingFlowCollector switchingFlowCollector, qa.a_2 continuation) {
        super(continuation);
        this.emitter = switchingFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this frame as resumed before emit is re-entered.
        this.label |= Integer.MIN_VALUE;
        return this.emitter.emit(null, this);
    }
}
