/*
 * Suspend lambda taking a flag, the invoice sums and two more flags, plus a continuation. It
 * returns an InvoicesState without ever suspending.
 */
package app.flow2;

import app.invoicesums.InvoiceSums;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function5;

/**
 * Combines three flags and the invoice sums into an InvoicesState.
 */
public final class CombineFlagsLambda extends SuspendLambda implements Function5<Object, Object, Object, Object, Object, Object> {
    public boolean Z$0;
    public InvoiceSums L$0;
    public boolean Z$1;
    public boolean Z$2;

    /**
     * The arity comes from the caller. invoke always builds copies with arity 5, which counts the
     * continuation.
     */
    public CombineFlagsLambda(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object first, Object sums, Object second, Object third, Object completion) {
        // A new instance per call keeps concurrent combinations from overwriting each other's
        // fields.
        CombineFlagsLambda lambda = new CombineFlagsLambda(5, (Continuation) completion);
        // The flags are unboxed, so a null flag throws NullPointerException. A second argument
        // that is not InvoiceSums throws ClassCastException.
        lambda.Z$0 = (Boolean) first;
        lambda.L$0 = (InvoiceSums) sums;
        lambda.Z$1 = (Boolean) second;
        lambda.Z$2 = (Boolean) third;
        return lambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override 
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before any state is built.
        ResultKt.throwOnFailure(result);
        // The constructor order differs from the argument order: second, first, sums, third.
        // Reordering would swap the flags.
        return new InvoicesState(this.Z$1, this.Z$0, this.L$0, this.Z$2);
    }
}
