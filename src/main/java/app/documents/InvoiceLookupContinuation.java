/*
 * Suspension frame for InvoiceLocalStorageGatewayImpl.getInvoice. On resume invokeSuspend stores
 * the incoming result, flags state and calls getInvoice again with this frame so it carries on
 * from its saved step.
 */
package app.documents;

import qa.Continuation;
import sa.ContinuationImpl;

public final class InvoiceLookupContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final InvoiceLocalStorageGatewayImpl owner;

    public InvoiceLookupContinuation(InvoiceLocalStorageGatewayImpl owner, Continuation cont) {
        super(cont);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // mark the call as a resumption
        state |= 0x80000000;
        return owner.getInvoice(null, this);
    }
}
