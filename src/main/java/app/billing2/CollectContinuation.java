/*
 * Suspended state of MappingCollector.emit: resuming stores the incoming result and calls emit
 * again with a null value and this object.
 */
package app.billing2;

import app.billing.mapping.MappingCollector;

import coroutineimpl.BaseContinuation;
import coroutineruntime.Continuation2;

public final class CollectContinuation extends BaseContinuation {

   public Object result;
   /**
    * OR-ing the sign bit keeps the step number, e.g. 1 becomes -2147483647.
    */
   public int label;
   public final MappingCollector owner;

   public CollectContinuation(MappingCollector owner, Continuation2 completion) {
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
