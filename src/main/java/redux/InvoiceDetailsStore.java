/*
 * Redux-style store for InvoiceDetailsState; the constructor passes the initial state holder, a
 * function that maps the current state and an action to the next state, and the middleware list
 * directly to Store.
 */
package redux;

import com.zenridor.common.utils.redux.Action;
import com.zenridor.common.utils.redux.Middleware;
import com.zenridor.common.utils.redux.StateHolder;
import com.zenridor.common.utils.redux.Store;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class InvoiceDetailsStore extends Store<InvoiceDetailsState> {
    public InvoiceDetailsStore(
            StateHolder<InvoiceDetailsState> initialState,
            Function2<? super InvoiceDetailsState, ? super Action, ? extends InvoiceDetailsState> stateMachine,
            List<? extends Middleware<InvoiceDetailsState>> middlewares) {
        super(initialState, stateMachine, middlewares);
    }
}
