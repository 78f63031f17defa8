/*
 * Suspension frame for InvoiceSyncer.uploadInvoices, keeping the iterator, current invoice and a
 * syncer reference alive between steps. On resume invokeSuspend stores the incoming result, flags
 * state and re-calls uploadInvoices with this frame to continue.
 */
package app.documents;

import com.zenridor.domain.invoices.entity.invoice.Invoice;

import java.util.Iterator;

import qa.Continuation;
import sa.ContinuationImpl;

public final class FindInvoiceContinuation extends ContinuationImpl {
    public Object result;
    public Iterator iterator;
    public Invoice invoice;
    public final InvoiceSyncer owner;
    public InvoiceSyncer source;
    public int state;

    public FindInvoiceContinuation(InvoiceSyncer owner, Continuation cont) {
        super(cont);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // mark the call as a resumption
        state |= 0x80000000;
        return owner.uploadInvoices(null, this);
    }
}
