/*
 * State record for a suspended CatalogItemLocalDataSource.save call whose fields carry a context,
 * the current item, an iterator, an owner, a step label and the last result; resuming re-enters
 * save with two null arguments and this object.
 */
package catalog.paging;

import com.zenridor.common.analytics.events.CatalogContext;

import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ItemSaveContinuation extends ContinuationImpl {

    public final CatalogItemLocalDataSource store;
    public CatalogContext context;
    public Object item;
    public Iterator iterator;
    public int labelState;
    public Object result;
    public Object owner;

    public ItemSaveContinuation(CatalogItemLocalDataSource store, Continuation continuation) {
        super(continuation);
        this.store = store;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit only; step bits unchanged.
        this.labelState |= Integer.MIN_VALUE;
        return this.store.save(null, null, this);
    }
}
