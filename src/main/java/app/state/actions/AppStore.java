/*
 * Specialises Store to SettingsState. It passes the state holder, the function that maps a state
 * and an action to the next state, and the middleware list straight to Store.
 */
package app.state.actions;

import com.zenridor.common.utils.redux.Action;
import com.zenridor.common.utils.redux.Middleware;
import com.zenridor.common.utils.redux.StateHolder;
import com.zenridor.common.utils.redux.Store;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class AppStore extends Store<SettingsState> {
    public AppStore(StateHolder<SettingsState> stateHolder,
            Function2<? super SettingsState, ? super Action, ? extends SettingsState> function2,
            List<? extends Middleware<SettingsState>> list) {
        super(stateHolder, function2, list);
    }
}
