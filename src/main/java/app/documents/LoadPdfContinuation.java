/*
 * Suspension frame for InvoicePdfStore.loadPdfFile that keeps a File alive between steps. On
 * resume invokeSuspend stores the incoming result, flags state and re-calls loadPdfFile with this
 * frame to continue.
 */
package app.documents;

import java.io.File;

import qa.Continuation;
import sa.ContinuationImpl;

public final class LoadPdfContinuation extends ContinuationImpl {
    public File file;
    public Object result;
    public int state;
    public final InvoicePdfStore owner;

    public LoadPdfContinuation(InvoicePdfStore owner, Continuation cont) {
        super(cont);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // mark the call as a resumption
        state |= 0x80000000;
        return owner.loadPdfFile(null, 0, 0, false, this);
    }
}
