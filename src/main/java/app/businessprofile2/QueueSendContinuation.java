/*
 * Holds the state of a suspended SwitchingFlowCollector emit. When resumed it keeps the result,
 * marks label with the sign bit, and passes itself back into emit.
 */
package app.businessprofile2;

import app.flow3.SwitchingFlowCollector;

public final class QueueSendContinuation extends sa.c_2 {
    public final SwitchingFlowCollector emitter;
    public Object result;
    public int label;

    public QueueSendContinuation(SwitchingFlowCollector switchingFlowCollector, qa.a_2 continuation) {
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
