/*
 * State record for a suspended CatalogItemLocalDataSource.get call; each resumption saves the
 * value in input, flags labelState and re-enters get with a null argument and itself.
 */
package catalog.paging;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ItemGetContinuation extends ContinuationImpl {

    public final CatalogItemLocalDataSource store;
    public Object input;
    public int labelState;

    public ItemGetContinuation(CatalogItemLocalDataSource store, Continuation continuation) {
        super(continuation);
        this.store = store;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.input = result;
        // Sign bit only.
        this.labelState |= Integer.MIN_VALUE;
        return this.store.get(null, this);
    }
}
