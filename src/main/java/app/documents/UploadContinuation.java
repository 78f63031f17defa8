/*
 * Suspension frame for InvoiceSyncDelegate.upload, keeping a delegate reference and an int value
 * alive between steps. On resume invokeSuspend stores the incoming result, flags state and
 * re-calls upload with this frame to continue.
 */
package app.documents;

import qa.Continuation;
import sa.ContinuationImpl;

public final class UploadContinuation extends ContinuationImpl {
    public InvoiceSyncDelegate repository;
    public int savedValue;
    public Object result;
    public int state;
    public final InvoiceSyncDelegate owner;

    public UploadContinuation(InvoiceSyncDelegate owner, Continuation cont) {
        super(cont);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // mark the call as a resumption
        state |= 0x80000000;
        return owner.upload(0, this);
    }
}
