/*
 * Keeps the current stage, last result and label of a paused SendStage.process run. Resuming
 * stores the result, sets label's sign bit and calls process again with null and this
 * continuation.
 */
package app.network.client;

import continuations.ContinuationBase;
import coroutines.Continuation2;

public final class SendContinuation extends ContinuationBase {
    public SendStage currentStage;
    public Object result;
    public int label;
    public final SendStage stage;

    public SendContinuation(SendStage sendStage, Continuation2 completion) {
        super(completion);
        this.stage = sendStage;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.stage.process(null, this);
    }
}
