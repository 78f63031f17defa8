/*
 * Suspension frame for InvoiceSyncDelegate.getLastSyncedVersion. On resume invokeSuspend stores
 * the incoming result, flags state and calls getLastSyncedVersion again with this frame so it
 * continues from its saved step.
 */
package app.documents;

import qa.Continuation;
import sa.ContinuationImpl;

public final class LastSyncedVersionContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final InvoiceSyncDelegate owner;

    public LastSyncedVersionContinuation(InvoiceSyncDelegate owner, Continuation cont) {
        super(cont);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // mark the call as a resumption
        state |= 0x80000000;
        return owner.getLastSyncedVersion(this);
    }
}
