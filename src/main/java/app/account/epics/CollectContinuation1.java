/*
 * Resumes CombinedFlowTransformer.emit. invokeSuspend stores the resumed result, sets the sign bit
 * of label, and calls emit again with a null value and itself as continuation.
 */
package app.account.epics;

public final class CollectContinuation1 extends sa.c_2 {

    public final CombinedFlowTransformer owner;
    public int label;
    public Object result;

    public CollectContinuation1(CombinedFlowTransformer combinedFlowTransformer, qa.a_2 continuation) {
        super(continuation);
        this.owner = combinedFlowTransformer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
