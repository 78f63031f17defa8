package app.state.actions;

import com.zenridor.common.utils.redux.StateHolder;
import com.zenridor.common.utils.redux.Store;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class AppStore extends Store {
    /**
     * All three arguments go to Store unchanged.
     */
    public AppStore(StateHolder stateHolder, Function2 function2, List list) {
        super(stateHolder, function2, list);
    }
}
