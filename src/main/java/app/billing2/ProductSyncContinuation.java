/*
 * Suspended state of BillingSubscriptionAdapter.isSubscriptionActive: resuming stores the incoming
 * result and re-enters that method with three null arguments and this object.
 */
package app.billing2;

import coroutineimpl.BaseContinuation;
import coroutineruntime.Continuation2;

public final class ProductSyncContinuation extends BaseContinuation {

   public Object result;
   /**
    * OR-ing the sign bit keeps the step number, e.g. 2 becomes -2147483646.
    */
   public int label;
   public final BillingSubscriptionAdapter owner;

   public ProductSyncContinuation(BillingSubscriptionAdapter owner, Continuation2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // flag the call as a resumption
      this.label |= Integer.MIN_VALUE;
      return this.owner.isSubscriptionActive(null, null, null, this);
   }
}
