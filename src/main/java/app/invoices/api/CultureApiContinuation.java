package app.invoices.api;

import coroutineimpl.BaseContinuation;
import coroutineruntime.Continuation2;

/**
 * Keeps the state of a suspended CultureApi.setRegionalCulture call.
 */
public final class CultureApiContinuation extends BaseContinuation {

   public Object result;
   public int label;
   public final CultureApi owner;

   public CultureApiContinuation(CultureApi owner, Continuation2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // flag the call as a resumption
      this.label |= Integer.MIN_VALUE;
      // On resumption the argument is null; this continuation carries the state.
      return this.owner.setRegionalCulture(null, this);
   }
}
