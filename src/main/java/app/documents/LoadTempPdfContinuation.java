/*
 * Suspension frame for InvoicePdfStore.loadTemporaryPdfFile that keeps a File alive between steps.
 * On resume invokeSuspend stores the incoming result, flags state and re-calls
 * loadTemporaryPdfFile with this frame to continue.
 */
package app.documents;

import java.io.File;

import qa.Continuation;
import sa.ContinuationImpl;

public final class LoadTempPdfContinuation extends ContinuationImpl {
    public File file;
    public Object result;
    public int state;
    public final InvoicePdfStore owner;

    public LoadTempPdfContinuation(InvoicePdfStore owner, Continuation cont) {
        super(cont);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // mark the call as a resumption
        state |= 0x80000000;
        return owner.loadTemporaryPdfFile(null, this);
    }
}
