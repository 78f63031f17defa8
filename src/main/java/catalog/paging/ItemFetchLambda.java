/*
 * Suspend function of two arguments that maps a CatalogItemEntity through
 * PaymentsConverter.toItem. invoke casts its first argument, builds a fresh copy with create
 * holding it in input, then runs invokeSuspend with Unit as the resumed value.
 */
package catalog.paging;

import app.catalog2.CatalogItemEntity;
import app.util.PaymentsConverter;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ItemFetchLambda extends SuspendLambda implements Function2 {
    public Object input;

    public ItemFetchLambda(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation continuation) {
        ItemFetchLambda itemFetchLambda = new ItemFetchLambda(2, continuation);
        itemFetchLambda.input = value;
        return itemFetchLambda;
    }

    @Override
    public final Object invoke(Object entity, Object completion) {
        // An argument that is not a CatalogItemEntity fails here with ClassCastException before
        // any conversion.
        return ((ItemFetchLambda) create((CatalogItemEntity) entity, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resumed value is rethrown instead of being converted.
        ResultKt.throwOnFailure(result);
        return PaymentsConverter.toItem((CatalogItemEntity) this.input);
    }
}
