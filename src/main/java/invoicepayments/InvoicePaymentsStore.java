/*
 * Store bound to InvoicePaymentsState; the constructor passes the state holder, the reducer that
 * maps a state and an action to the next state, and the middleware list straight to the base
 * Store.
 */
package invoicepayments;

import com.zenridor.common.utils.redux.Action;
import com.zenridor.common.utils.redux.Middleware;
import com.zenridor.common.utils.redux.StateHolder;
import com.zenridor.common.utils.redux.Store;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class InvoicePaymentsStore extends Store<InvoicePaymentsState> {

   public InvoicePaymentsStore(
         StateHolder<InvoicePaymentsState> holder,
         Function2<? super InvoicePaymentsState, ? super Action, ? extends InvoicePaymentsState> reducer,
         List<? extends Middleware<InvoicePaymentsState>> middlewares) {
      super(holder, reducer, middlewares);
   }
}
