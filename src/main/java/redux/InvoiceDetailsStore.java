package redux;

import com.zenridor.common.utils.redux.StateHolder;
import com.zenridor.common.utils.redux.Store;

import java.util.List;

import kotlin.jvm.functions.Function2;

/**
 * Passes state, state machine and middlewares unchanged to Store.
 */
public final class InvoiceDetailsStore extends Store {
    public InvoiceDetailsStore(StateHolder initialState, Function2 stateMachine, List middlewares) {
        super(initialState, stateMachine, middlewares);
    }
}
