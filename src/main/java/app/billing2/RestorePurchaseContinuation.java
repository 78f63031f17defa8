/*
 * Suspended state of SubscriptionRepository.restorePurchase: resuming stores the incoming result
 * and re-enters it with a null argument and this object.
 */
package app.billing2;

import coroutineimpl.BaseContinuation;
import coroutineruntime.Continuation2;

public final class RestorePurchaseContinuation extends BaseContinuation {

   /**
    * Slot the re-entered call can read back; this class never assigns it.
    */
   public SubscriptionRepository repository;
   public Object result;
   public int label;
   public final SubscriptionRepository owner;

   public RestorePurchaseContinuation(SubscriptionRepository owner, Continuation2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // flag the call as a resumption
      this.label |= Integer.MIN_VALUE;
      return this.owner.restorePurchase(null, this);
   }
}
