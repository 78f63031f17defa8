/*
 * Suspended state of PurchaseFlowCollector.emit: resuming stores the incoming result and re-enters
 * emit with a null value and this object.
 */
package app.billing2;

import app.billing.PurchaseResult;

import coroutineimpl.BaseContinuation;
import coroutineruntime.Continuation2;

import flow.FlowCollector;

public final class EmitContinuation extends BaseContinuation {

   public Object result;
   public int label;
   /**
    * collector, spilledValue and purchaseResult are slots the re-entered emit can read back;
    * nothing in this class assigns them.
    */
   public FlowCollector collector;
   public Object spilledValue;
   public PurchaseResult purchaseResult;
   public final PurchaseFlowCollector owner;

   public EmitContinuation(PurchaseFlowCollector owner, Continuation2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // flag the call as a resumption
      this.label |= Integer.MIN_VALUE;
      return this.owner.emit(null, this);
   }
}
