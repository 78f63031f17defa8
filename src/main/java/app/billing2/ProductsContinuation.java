/*
 * Suspended state of ProductsGatewayImpl.getAvailableProducts: resuming stores the incoming result
 * and re-enters it with a null argument and this object.
 */
package app.billing2;

import coroutineimpl.BaseContinuation;
import coroutineruntime.Continuation2;
import sync.Mutex;

public final class ProductsContinuation extends BaseContinuation {

   /**
    * gateway, spilledArgument and mutex are slots the re-entered call can read back; this class
    * never sets them.
    */
   public ProductsGatewayImpl gateway;
   public Object spilledArgument;
   public Mutex mutex;
   public Object result;
   public int label;
   public final ProductsGatewayImpl owner;

   public ProductsContinuation(ProductsGatewayImpl owner, Continuation2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // flag the call as a resumption
      this.label |= Integer.MIN_VALUE;
      return this.owner.getAvailableProducts(null, this);
   }
}
