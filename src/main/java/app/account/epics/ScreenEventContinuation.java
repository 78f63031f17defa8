/*
 * Continuation that re-enters SwitchingFlowCollector.emit. invokeSuspend keeps the incoming
 * result, ORs Integer.MIN_VALUE into label, and passes a null value with itself to emit.
 */
package app.account.epics;

import app.flow.SwitchingFlowCollector;

public final class ScreenEventContinuation extends sa.c_2 {

    public final SwitchingFlowCollector owner;
    public int label;
    public Object result;

    public ScreenEventContinuation(SwitchingFlowCollector switchingFlowCollector, qa.a_2 continuation) {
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
