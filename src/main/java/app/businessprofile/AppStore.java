package app.businessprofile;

import com.zenridor.common.utils.redux.StateHolder;
import com.zenridor.common.utils.redux.Store;

import java.util.List;

import kotlin.jvm.functions.Function2;

/**
 * Thin store type for this feature; state holder, reducer and epic list all go to the base store
 * unchanged.
 */
public final class AppStore extends Store {
    public AppStore(final StateHolder currentState, final Function2 reducer,
            final List epics) {
        super(currentState, reducer, epics);
    }
}
