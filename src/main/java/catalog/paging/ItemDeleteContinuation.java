/*
 * State record for a suspended CatalogItemLocalDataSource.delete call: the data source, key, step
 * label and last result, re-entering delete with a null argument when resumed.
 */
package catalog.paging;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ItemDeleteContinuation extends ContinuationImpl {

    public final CatalogItemLocalDataSource store;
    public Object input;
    public String key;
    public int labelState;
    public Object result;

    public ItemDeleteContinuation(CatalogItemLocalDataSource store, Continuation continuation) {
        super(continuation);
        this.store = store;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit only; step bits survive.
        this.labelState |= Integer.MIN_VALUE;
        return this.store.delete(null, this);
    }
}
