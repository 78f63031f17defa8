/*
 * A redux Action with no fields, offered as one shared instance.
 */
package app.paywall3;

import com.zenridor.common.utils.redux.Action;

public final class RefreshAction implements Action {
  public static final RefreshAction instance = new RefreshAction();
}
