/*
 * A redux Store typed to PaywallState whose constructor passes the initial state holder, the
 * reducer and the middleware list straight to Store, with nothing added. The reducer maps a state
 * and an action to the next state.
 */
package app.paywall3;

import com.zenridor.common.utils.redux.Action;
import com.zenridor.common.utils.redux.Middleware;
import com.zenridor.common.utils.redux.StateHolder;
import com.zenridor.common.utils.redux.Store;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class PaywallStore extends Store<PaywallState> {
  public PaywallStore(
      StateHolder<PaywallState> initialState,
      Function2<? super PaywallState, ? super Action, ? extends PaywallState> reducer,
      List<? extends Middleware<PaywallState>> middleware) {
    super(initialState, reducer, middleware);
  }
}
