/*
 * Saves the last result and a label for a paused ErrorHandlerStage.process run. Resuming stores
 * the result, sets label's sign bit and calls process with two nulls and this continuation.
 */
package app.network.client;

import continuations.ContinuationBase;
import coroutines.Continuation2;

public final class TransformContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final ErrorHandlerStage stage;

    public TransformContinuation(ErrorHandlerStage errorHandlerStage, Continuation2 completion) {
        super(completion);
        this.stage = errorHandlerStage;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ErrorHandlerStage.process(this.stage, null, null, this);
    }
}
