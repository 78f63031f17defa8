/*
 * A continuation tied to an InvoiceRepository. On resume it keeps the incoming value, marks itself
 * as resumed and calls the owner's deleteInvoices again with itself as the continuation.
 */
package invoice.sync;

import continuation.Continuation2;
import coroutines.ContinuationImpl;

public final class SuspendCallB extends ContinuationImpl {

    public InvoiceRepository callee;

    /**
     * Holds the value last passed to invokeSuspend.
     */
    public Object result;

    public int resumeState;

    public final InvoiceRepository owner;

    public SuspendCallB(InvoiceRepository owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks the call as resumed for the owner's state machine.
        this.resumeState |= Integer.MIN_VALUE;
        return this.owner.deleteInvoices(null, this);
    }
}
