/*
 * Suspended state of SerializationConverter.convertBody: resuming stores the incoming result and
 * re-enters it with three null arguments and this object.
 */
package sysavel;

import coroutineimpl.BaseContinuation;
import coroutineruntime.Continuation2;

public final class ConvertBodyContinuation extends BaseContinuation {

   public Object result;
   /**
    * OR-ing the sign bit keeps the step number, e.g. 1 becomes -2147483647.
    */
   public int label;
   public final SerializationConverter owner;

   public ConvertBodyContinuation(SerializationConverter owner, Continuation2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // flag the call as a resumption
      this.label |= Integer.MIN_VALUE;
      return this.owner.convertBody(null, null, null, this);
   }
}
