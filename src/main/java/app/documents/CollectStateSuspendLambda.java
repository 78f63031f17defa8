/*
 * Suspending two-argument function that turns an EmbeddedInvoiceEntity into the result of
 * InvoiceMapper.map and never suspends. invoke builds a fresh instance through create, stores the
 * entity in value, then runs invokeSuspend with Unit.
 */
package app.documents;

import app.invoice.data.EmbeddedInvoiceEntity;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import ma.ResultKt;
import mappers.InvoiceMapper;
import qa.Continuation;
import ra.CoroutineSingletons;
import sa.SuspendLambda;

public final class CollectStateSuspendLambda extends SuspendLambda implements Function2 {
    public Object value;

    public CollectStateSuspendLambda(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        CollectStateSuspendLambda lambda = new CollectStateSuspendLambda(2, completion);
        // Each call gets its own instance, so value is never shared between concurrent
        // invocations.
        lambda.value = obj;
        return lambda;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((CollectStateSuspendLambda) create((EmbeddedInvoiceEntity) p1,
                (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure carried by the resumed result is rethrown before any mapping happens.
        ResultKt.throwOnFailure(obj);
        return InvoiceMapper.map((EmbeddedInvoiceEntity) this.value);
    }
}
