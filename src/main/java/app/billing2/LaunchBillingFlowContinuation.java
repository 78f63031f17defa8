/*
 * Suspended state of SubscriptionRepository.launchBillingFlow: resuming saves the incoming result
 * and calls that method again with three null arguments and this object.
 */
package app.billing2;

import android.app.Activity;

import com.zenridor.domain.common.PurchaseSource;
import com.zenridor.domain.common.SubscriptionPlan;

import coroutineimpl.BaseContinuation;
import coroutineruntime.Continuation2;

public final class LaunchBillingFlowContinuation extends BaseContinuation {

   public int label;
   /**
    * repository, activity, plan and source are slots the re-entered call can read back; this class
    * never assigns them.
    */
   public SubscriptionRepository repository;
   public Activity activity;
   public SubscriptionPlan plan;
   public PurchaseSource source;
   public Object result;
   public final SubscriptionRepository owner;

   public LaunchBillingFlowContinuation(SubscriptionRepository owner, Continuation2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // flag the call as a resumption
      this.label |= Integer.MIN_VALUE;
      return this.owner.launchBillingFlow(null, null, null, this);
   }
}
