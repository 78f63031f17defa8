/*
 * Suspension frame for InvoiceSyncDelegate.hasLocalChanges. On resume invokeSuspend stores the
 * incoming result, flags state and calls hasLocalChanges again with this frame, letting it pick up
 * where it stopped.
 */
package app.documents;

import qa.Continuation;
import sa.ContinuationImpl;

public final class HasLocalChangesContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final InvoiceSyncDelegate owner;

    public HasLocalChangesContinuation(InvoiceSyncDelegate owner, Continuation cont) {
        super(cont);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // mark the call as a resumption
        state |= 0x80000000;
        return owner.hasLocalChanges(this);
    }
}
