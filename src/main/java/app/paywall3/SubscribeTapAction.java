/*
 * A redux Action without data, exposed through one static instance.
 */
package app.paywall3;

import com.zenridor.common.utils.redux.Action;

public final class SubscribeTapAction implements Action {
  public static final SubscribeTapAction instance = new SubscribeTapAction();
}
