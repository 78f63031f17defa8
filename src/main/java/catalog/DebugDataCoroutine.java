/*
 * A suspending lambda with three parameters (an enabled flag, a level and a continuation) that
 * returns a CatalogDebugData built from the first two. invoke makes a fresh instance with the same
 * switch_ value, copies the arguments into its fields and runs invokeSuspend at once, so the
 * result comes back without suspending. Both switch_ branches do the same work.
 */
package catalog;

import com.zenridor.feature.catalog.api.dependencies.CatalogDebugData;

import kotlin.Unit;

import optional.ResultKt;

import coroutines.SuspendLambda;

import functions.Function3;

import continuation.Continuation2;

import intrinsics.CoroutineSingletons;

public final class DebugDataCoroutine extends SuspendLambda implements Function3 {

    public boolean enabled_;

    public int level_;

    // Selects which of the two lambda bodies this instance runs.
    public final int switch_;

    public DebugDataCoroutine(int arity, int switch_, Continuation2 completion) {
        super(arity, completion);
        this.switch_ = switch_;
    }

    @Override
    public final Object invoke(Object enabled, Object level, Object continuation) {
        int switch_ = this.switch_;
        // Unboxing throws NullPointerException on null and ClassCastException on a non-Boolean.
        // The level accepts any Number, so a Long 7 becomes 7, and larger longs are truncated by
        // intValue.
        boolean enabledValue = (Boolean) enabled;
        int levelValue = ((Number) level).intValue();
        Continuation2 completion = (Continuation2) continuation;
        switch (switch_) {
            case 0: {
                // A new instance per call keeps the arguments off the receiving instance; arity 3
                // matches the three parameters.
                DebugDataCoroutine coroutine = new DebugDataCoroutine(3, 0, completion);
                coroutine.enabled_ = enabledValue;
                coroutine.level_ = levelValue;
                return coroutine.invokeSuspend(Unit.INSTANCE);
            }
            default: {
                DebugDataCoroutine coroutine = new DebugDataCoroutine(3, 1, completion);
                coroutine.enabled_ = enabledValue;
                coroutine.level_ = levelValue;
                return coroutine.invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.switch_) {
            case 0: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows the exception if the incoming result carries a failure, before any data
                // is built.
                ResultKt.throwOnFailure(result);
                return new CatalogDebugData(this.enabled_, this.level_);
            }
            default: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                return new CatalogDebugData(this.enabled_, this.level_);
            }
        }
    }
}
