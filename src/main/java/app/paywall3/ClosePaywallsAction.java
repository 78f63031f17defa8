/*
 * A redux Action with no data, exposed as one shared instance.
 */
package app.paywall3;

import com.zenridor.common.utils.redux.Action;

public final class ClosePaywallsAction implements Action {
  public static final ClosePaywallsAction instance = new ClosePaywallsAction();
}
