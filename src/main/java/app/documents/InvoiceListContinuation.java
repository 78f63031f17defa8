/*
 * Suspension frame for InvoiceSyncer.mergeRemoteInvoices, holding the locals it needs across
 * suspensions: several lists, a storage result, an iterator with its current invoice, an index and
 * a count. On resume invokeSuspend stores the incoming result, flags labelState and re-calls
 * mergeRemoteInvoices with this frame.
 */
package app.documents;

import com.zenridor.common.storage.api.entity.GeneralStorageResult;
import com.zenridor.domain.invoices.entity.invoice.Invoice;

import java.util.Iterator;
import java.util.List;

import qa.Continuation;
import sa.ContinuationImpl;

public final class InvoiceListContinuation extends ContinuationImpl {
    public List cache;
    /**
     * Despite its name this is not the resume label; labelState carries that flag.
     */
    public Object state;
    public Object result;
    public int labelState;
    public GeneralStorageResult storageResult;
    public List pending;
    public List items;
    public List invoiceList;
    public List remaining;
    public int index;
    public Iterator invoiceIterator;
    public Invoice invoice;
    public int count;
    public final InvoiceSyncer owner;

    public InvoiceListContinuation(InvoiceSyncer owner, Continuation cont) {
        super(cont);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // mark the call as a resumption
        labelState |= 0x80000000;
        return owner.mergeRemoteInvoices(this);
    }
}
