/*
 * A field-free redux Action, available as a single static instance.
 */
package app.paywall3;

import com.zenridor.common.utils.redux.Action;

public final class ShowAllPlansAction implements Action {
  public static final ShowAllPlansAction instance = new ShowAllPlansAction();
}
