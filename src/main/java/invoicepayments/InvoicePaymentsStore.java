package invoicepayments;

import com.zenridor.common.utils.redux.StateHolder;
import com.zenridor.common.utils.redux.Store;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class InvoicePaymentsStore extends Store {

   /**
    * Hands the holder, reducer and middleware list to Store unchanged.
    */
   public InvoicePaymentsStore(StateHolder holder, Function2 reducer, List middlewares) {
      super(holder, reducer, middlewares);
   }
}
