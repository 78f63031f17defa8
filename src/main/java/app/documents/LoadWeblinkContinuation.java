/*
 * Suspension frame for InvoicePdfStore.loadPdfWeblink. On resume invokeSuspend stores the incoming
 * result, flags state and calls loadPdfWeblink again with this frame to resume its work.
 */
package app.documents;

import qa.Continuation;
import sa.ContinuationImpl;

public final class LoadWeblinkContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final InvoicePdfStore owner;

    public LoadWeblinkContinuation(InvoicePdfStore owner, Continuation cont) {
        super(cont);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // mark the call as a resumption
        state |= 0x80000000;
        return owner.loadPdfWeblink(null, this);
    }
}
