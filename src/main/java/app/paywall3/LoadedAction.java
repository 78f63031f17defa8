/*
 * A redux Action with no fields, exposed as a shared static instance.
 */
package app.paywall3;

import com.zenridor.common.utils.redux.Action;

public final class LoadedAction implements Action {
  public static final LoadedAction instance = new LoadedAction();
}
