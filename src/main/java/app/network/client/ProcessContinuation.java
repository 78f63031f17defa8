/*
 * Holds the state that ErrorHandlerStage.processStages needs between resumptions: a call context,
 * an iterator, the last result and a label. Resuming re-enters processStages with this object.
 */
package app.network.client;

import java.util.Iterator;

import continuations.ContinuationBase;
import coroutines.Continuation2;
import pipeline.CallContext;

public final class ProcessContinuation extends ContinuationBase {
    public CallContext context;
    public Iterator iterator;
    public Object result;
    public int label;
    public final ErrorHandlerStage stage;

    public ProcessContinuation(ErrorHandlerStage errorHandlerStage, Continuation2 completion) {
        super(completion);
        this.stage = errorHandlerStage;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR keeps the low bits intact, so a label of 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return ErrorHandlerStage.processStages(this.stage, null, this);
    }
}
