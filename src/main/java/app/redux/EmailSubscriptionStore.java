package app.redux;

import com.zenridor.common.utils.redux.StateHolder;
import com.zenridor.common.utils.redux.Store;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class EmailSubscriptionStore extends Store {

    public EmailSubscriptionStore(StateHolder store, Function2 reducer, List middlewares) {
        // Adds nothing to Store; state, reducer and middlewares pass straight through.
        super(store, reducer, middlewares);
    }
}
