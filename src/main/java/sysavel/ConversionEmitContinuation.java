/*
 * Suspended state of HttpResponseHandler.emit: resuming stores the incoming result and re-enters
 * emit with a null value and this object.
 */
package sysavel;

import coroutineimpl.BaseContinuation;
import coroutineruntime.Continuation2;

public final class ConversionEmitContinuation extends BaseContinuation {

   public Object result;
   public int label;
   /**
    * handler and spilledValue are slots for the re-entered emit; this class never sets them.
    */
   public HttpResponseHandler handler;
   public Object spilledValue;
   public final HttpResponseHandler owner;

   public ConversionEmitContinuation(HttpResponseHandler owner, Continuation2 completion) {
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
