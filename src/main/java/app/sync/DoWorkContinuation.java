/*
 * Holds what is needed to resume ResourceSyncWorker.doWork: the worker, the value delivered on
 * resumption and a label.
 */
package app.sync;

import com.zenridor.feature.syncservice.internal.worker.ResourceSyncWorker;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DoWorkContinuation extends ContinuationImpl {
    public ResourceSyncWorker L$0;
    public Object result;
    public int label;
    public final ResourceSyncWorker this$0;

    public DoWorkContinuation(ResourceSyncWorker worker, Continuation completion) {
        super(completion);
        this.this$0 = worker;
    }

    @Override 
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the label's sign bit and keeps the other bits, so 0 becomes Integer.MIN_VALUE. Then
        // doWork is re-entered with this continuation.
        this.label = this.label | Integer.MIN_VALUE;
        return this.this$0.doWork(this);
    }
}
