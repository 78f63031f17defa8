/*
 * Resumes a suspended SwitchingFlowCollector.emit call. It saves the delivered result in result,
 * sets the sign bit of label, and calls emit again with null and this frame.
 */
package app.account.epics;

import app.flow.SwitchingFlowCollector;

public final class ScreenNavigateBackContinuation extends sa.c_2 {

    public final SwitchingFlowCollector owner;
    public int label;
    public Object result;

    public ScreenNavigateBackContinuation(SwitchingFlowCollector switchingFlowCollector, qa.a_2 continuation) {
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
