/*
 * State record for a suspended CatalogClientSyncDelegate.upload call, holding the delegate, a step
 * label, the last result, an attempt counter and a second delegate reference; resuming calls
 * upload with 0 and this object.
 */
package catalog.paging;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CatalogUploadContinuation extends ContinuationImpl {

    public final CatalogClientSyncDelegate syncService;
    public int labelState;
    public Object result;
    public int attempt;
    public CatalogClientSyncDelegate fallbackService;

    public CatalogUploadContinuation(CatalogClientSyncDelegate catalogClientSyncDelegate,
            Continuation continuation) {
        super(continuation);
        this.syncService = catalogClientSyncDelegate;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets bit 31; step bits stay.
        this.labelState |= Integer.MIN_VALUE;
        return syncService.upload(0, this);
    }
}
