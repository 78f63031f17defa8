/*
 * Store bound to BusinessProfileState: the constructor passes the initial state holder, a reducer
 * mapping the current state and an action to the next state, and the middleware list straight to
 * Store.
 */
package app.businessprofile;

import com.zenridor.common.utils.redux.Action;
import com.zenridor.common.utils.redux.Middleware;
import com.zenridor.common.utils.redux.StateHolder;
import com.zenridor.common.utils.redux.Store;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class AppStore extends Store<BusinessProfileState> {
    public AppStore(final StateHolder<BusinessProfileState> currentState,
            final Function2<? super BusinessProfileState, ? super Action, ? extends BusinessProfileState> reducer,
            final List<? extends Middleware<BusinessProfileState>> epics) {
        super(currentState, reducer, epics);
    }
}
