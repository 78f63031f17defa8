/*
 * State record for a suspended CatalogClientLocalStore.get call; it stores each resumed value in
 * input, marks labelState and calls get again with a null argument and itself.
 */
package catalog.paging;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CatalogGetContinuation extends ContinuationImpl {

    public final CatalogClientLocalStore store;
    public Object input;
    public int labelState;

    public CatalogGetContinuation(CatalogClientLocalStore catalogClientLocalStore, Continuation continuation) {
        super(continuation);
        this.store = catalogClientLocalStore;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.input = result;
        // Sets bit 31, keeping the step bits.
        this.labelState |= Integer.MIN_VALUE;
        return this.store.get(null, this);
    }
}
