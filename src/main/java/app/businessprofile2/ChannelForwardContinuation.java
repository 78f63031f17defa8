/*
 * Continuation frame for a suspended CombinedFlowTransformer emit. On resume it records the
 * result, sets the sign bit of label to mark the resume, and re-enters emit with itself as the
 * frame.
 */
package app.businessprofile2;

import Zb.k;
import app.account.epics.CombinedFlowTransformer;

public final class ChannelForwardContinuation extends sa.c_2 {
    public final CombinedFlowTransformer source;
    /**
     * Not set in this class; it stays null until other code writes it.
     */
    public k collector;
    public Object result;
    public int label;

    public ChannelForwardContinuation(CombinedFlowTransformer combinedFlowTransformer, qa.a_2 continuation) {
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
