/*
 * State record for a suspended CatalogClientSyncDelegate.saveClientsLocally call; it keeps the
 * delegate, input, key, step label and last result, and re-enters that method with a null argument
 * on resumption.
 */
package catalog.paging;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CatalogLoadContinuation extends ContinuationImpl {

    public final CatalogClientSyncDelegate executor;
    public Object input;
    public Object key;
    public int labelState;
    public Object result;

    public CatalogLoadContinuation(CatalogClientSyncDelegate catalogClientSyncDelegate, Continuation continuation) {
        super(continuation);
        this.executor = catalogClientSyncDelegate;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets bit 31 and leaves the step bits.
        this.labelState |= Integer.MIN_VALUE;
        return this.executor.saveClientsLocally(null, this);
    }
}
