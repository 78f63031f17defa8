/*
 * Suspended state of CurrenciesApi.getCurrencies: resuming stores the incoming result and calls
 * getCurrencies again, passing only this object.
 */
package app.invoices.api;

import coroutineimpl.BaseContinuation;
import coroutineruntime.Continuation2;

public final class CurrenciesApiContinuation extends BaseContinuation {

   public Object result;
   /**
    * OR-ing the sign bit keeps the step number, e.g. 1 becomes -2147483647.
    */
   public int label;
   public final CurrenciesApi owner;

   public CurrenciesApiContinuation(CurrenciesApi owner, Continuation2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // flag the call as a resumption
      this.label |= Integer.MIN_VALUE;
      return this.owner.getCurrencies(this);
   }
}
