package app.paywall3;

import com.zenridor.common.utils.redux.StateHolder;
import com.zenridor.common.utils.redux.Store;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class PaywallStore extends Store {
  /**
   * Only forwards its arguments; state, reducer and middleware behave as Store defines.
   */
  public PaywallStore(StateHolder initialState, Function2 reducer, List middleware) {
    super(initialState, reducer, middleware);
  }
}
