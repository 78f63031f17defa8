/*
 * Suspension frame for InvoicePdfStore.preparePdfToShare, keeping the invoice and a store
 * reference alive between steps. On resume invokeSuspend stores the incoming result, flags state
 * and re-calls preparePdfToShare with this frame to continue.
 */
package app.documents;

import com.zenridor.domain.invoices.entity.invoice.Invoice;

import qa.Continuation;
import sa.ContinuationImpl;

public final class PreparePdfContinuation extends ContinuationImpl {
    public final InvoicePdfStore owner;
    public InvoicePdfStore pdfSource;
    public Object result;
    public int state;
    public Invoice invoice;

    public PreparePdfContinuation(InvoicePdfStore owner, Continuation cont) {
        super(cont);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // mark the call as a resumption
        state |= 0x80000000;
        return owner.preparePdfToShare(null, 0, this);
    }
}
