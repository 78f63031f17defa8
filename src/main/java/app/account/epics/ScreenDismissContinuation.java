/*
 * Resumption frame for SwitchingFlowCollector.emit. On resume it records the result, sets the top
 * bit of label, and calls emit again with a null value and itself as continuation.
 */
package app.account.epics;

import app.flow.SwitchingFlowCollector;

public final class ScreenDismissContinuation extends sa.c_2 {

    public final SwitchingFlowCollector owner;
    public int label;
    public Object result;

    public ScreenDismissContinuation(SwitchingFlowCollector switchingFlowCollector, qa.a_2 continuation) {
        super(continuation);
        this.owner = switchingFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
