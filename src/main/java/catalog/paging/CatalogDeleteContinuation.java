/*
 * State record for a suspended CatalogClientLocalStore.delete call: it keeps the store, key, step
 * label and last resumed result, and re-enters delete with a null argument and itself when
 * resumed.
 */
package catalog.paging;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CatalogDeleteContinuation extends ContinuationImpl {

    public final CatalogClientLocalStore store;
    public Object input;
    public int labelState;
    public String key;
    public Object result;

    public CatalogDeleteContinuation(CatalogClientLocalStore catalogClientLocalStore, Continuation continuation) {
        super(continuation);
        this.store = catalogClientLocalStore;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the sign bit; the step bits below stay as they were.
        this.labelState |= Integer.MIN_VALUE;
        return this.store.delete(null, this);
    }
}
