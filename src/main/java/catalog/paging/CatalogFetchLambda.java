/*
 * Suspend function of two arguments that turns a CatalogClientEntity into the result of
 * PaymentsConverter.toClient. invoke casts the entity, builds a fresh copy through create holding
 * it in input, then runs invokeSuspend with Unit as the resumed value.
 */
package catalog.paging;

import app.catalog2.CatalogClientEntity;
import app.util.PaymentsConverter;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class CatalogFetchLambda extends SuspendLambda implements Function2 {
    public Object input;

    public CatalogFetchLambda(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation continuation) {
        // A new instance per call keeps one entity's input from leaking into another call.
        CatalogFetchLambda lambda = new CatalogFetchLambda(2, continuation);
        lambda.input = value;
        return lambda;
    }

    @Override
    public final Object invoke(Object entity, Object completion) {
        return ((CatalogFetchLambda) create((CatalogClientEntity) entity, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the failure if the resumed value carries one, before any conversion happens.
        ResultKt.throwOnFailure(result);
        return PaymentsConverter.toClient((CatalogClientEntity) this.input);
    }
}
