/*
 * Suspension frame for InvoiceSyncer.markInvoicesSynced, keeping the iterator, current invoice and
 * a syncer reference alive between steps. On resume invokeSuspend stores the incoming result,
 * flags state and re-calls markInvoicesSynced with this frame to continue.
 */
package app.documents;

import com.zenridor.domain.invoices.entity.invoice.Invoice;

import java.util.Iterator;

import qa.Continuation;
import sa.ContinuationImpl;

public final class InvoiceContinuation extends ContinuationImpl {
    public Object result;
    public Iterator iterator;
    public int state;
    public final InvoiceSyncer owner;
    public InvoiceSyncer ownerRef;
    public Invoice invoice;

    public InvoiceContinuation(InvoiceSyncer owner, Continuation cont) {
        super(cont);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // mark the call as a resumption
        state |= 0x80000000;
        return owner.markInvoicesSynced(null, this);
    }
}
