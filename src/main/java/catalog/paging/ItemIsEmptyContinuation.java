/*
 * State record for a suspended CatalogItemLocalDataSource.isEmpty call, keeping the data source, a
 * step label and the resumed value before re-entering isEmpty with itself.
 */
package catalog.paging;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ItemIsEmptyContinuation extends ContinuationImpl {

    public final CatalogItemLocalDataSource store;
    public int labelState;
    public Object input;

    public ItemIsEmptyContinuation(CatalogItemLocalDataSource store, Continuation continuation) {
        super(continuation);
        this.store = store;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.input = result;
        // Sets bit 31, step bits kept.
        this.labelState |= Integer.MIN_VALUE;
        return this.store.isEmpty(this);
    }
}
