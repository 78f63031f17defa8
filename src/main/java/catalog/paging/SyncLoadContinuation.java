/*
 * State record for a suspended CatalogSyncExecutor.saveItems call; it holds the executor, input,
 * key, step label and last result, and re-enters saveItems with a null argument and itself when
 * resumed.
 */
package catalog.paging;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncLoadContinuation extends ContinuationImpl {

    public final CatalogSyncExecutor service;
    public Object input;
    public Object key;
    public int labelState;
    public Object result;

    public SyncLoadContinuation(CatalogSyncExecutor catalogClientSyncExecutor,
            Continuation continuation) {
        super(continuation);
        this.service = catalogClientSyncExecutor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets bit 31; step bits stay.
        this.labelState |= Integer.MIN_VALUE;
        return this.service.saveItems(null, this);
    }
}
