/*
 * Continuation frame for a suspended CombinedFlowTransformer emit. Beyond the source it has public
 * slots for a collector, a BusinessProfileState and an upstream transformer. Resuming saves the
 * result, sets label's sign bit and calls emit again with itself.
 */
package app.businessprofile2;

import Zb.k;
import app.account.epics.CombinedFlowTransformer;
import app.businessprofile.BusinessProfileState;

public final class ForwardChainContinuation extends sa.c_2 {
    public final CombinedFlowTransformer source;
    /**
     * Like state and upstream, this is never assigned in this class.
     */
    public k collector;
    public BusinessProfileState state;
    public CombinedFlowTransformer upstream;
    public Object result;
    public int label;

    public ForwardChainContinuation(CombinedFlowTransformer combinedFlowTransformer, qa.a_2 continuation) {
        super(continuation);
        this.source = combinedFlowTransformer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.source.emit(null, this);
    }
}
