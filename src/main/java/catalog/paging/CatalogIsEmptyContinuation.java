/*
 * State record for a suspended CatalogClientLocalStore.isEmpty call: the store, a step label and
 * the resumed value, which invokeSuspend saves before calling isEmpty again with itself.
 */
package catalog.paging;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CatalogIsEmptyContinuation extends ContinuationImpl {

    public final CatalogClientLocalStore store;
    public int labelState;
    public Object input;

    public CatalogIsEmptyContinuation(CatalogClientLocalStore catalogClientLocalStore, Continuation continuation) {
        super(continuation);
        this.store = catalogClientLocalStore;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.input = result;
        // Only the sign bit changes; lower bits keep the step.
        this.labelState |= Integer.MIN_VALUE;
        return this.store.isEmpty(this);
    }
}
