/*
 * Suspended state of InvoiceServerSource.fetchAll: resuming stores the incoming result and
 * re-enters fetchAll with this object as its sole argument.
 */
package app.invoices.api;

import coroutineimpl.BaseContinuation;
import coroutineruntime.Continuation2;

public final class InvoiceServerFetchAllContinuation extends BaseContinuation {

   public Object result;
   /**
    * OR-ing the sign bit keeps the step number, e.g. 1 becomes -2147483647.
    */
   public int label;
   public final InvoiceServerSource owner;

   public InvoiceServerFetchAllContinuation(InvoiceServerSource owner, Continuation2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // flag the call as a resumption
      this.label |= Integer.MIN_VALUE;
      return this.owner.fetchAll(this);
   }
}
