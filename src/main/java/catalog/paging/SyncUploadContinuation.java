/*
 * State record for a suspended CatalogSyncExecutor.upload call with an attempt counter and a
 * second executor reference; resuming stores the result, flags labelState and calls upload with 0
 * and itself.
 */
package catalog.paging;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncUploadContinuation extends ContinuationImpl {

    public final CatalogSyncExecutor syncService;
    public int labelState;
    public Object result;
    public int attempt;
    public CatalogSyncExecutor fallbackService;

    public SyncUploadContinuation(CatalogSyncExecutor catalogClientSyncExecutor, Continuation continuation) {
        super(continuation);
        this.syncService = catalogClientSyncExecutor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets bit 31 only.
        this.labelState |= Integer.MIN_VALUE;
        return syncService.upload(0, this);
    }
}
