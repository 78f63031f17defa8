/*
 * Suspend lambda that stores a new logo Uri in the repository's logoState and finishes without
 * suspending.
 */
package app.accountlogo;

import android.net.Uri;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SaveLogoLambda extends SuspendLambda implements Function2 {
    public Object L$0;
    public final AccountLogoRepository this$0;

    public SaveLogoLambda(AccountLogoRepository repository, Continuation completion) {
        super(2, completion);
        this.this$0 = repository;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each create call makes a new instance bound to the same repository, holding the given
        // value in L$0.
        SaveLogoLambda lambda = new SaveLogoLambda(this.this$0, completion);
        lambda.L$0 = value;
        return lambda;
    }

    @Override
    public final Object invoke(Object uri, Object completion) {
        // A first argument that is not a Uri fails the cast with ClassCastException before any
        // work runs.
        return ((SaveLogoLambda)this.create((Uri)uri, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override 
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, so logoState is updated only when the result is a
        // success.
        ResultKt.throwOnFailure(result);
        Uri newLogoUri = (Uri)this.L$0;
        this.this$0.logoState.update(newLogoUri);
        return Unit.INSTANCE;
    }
}
