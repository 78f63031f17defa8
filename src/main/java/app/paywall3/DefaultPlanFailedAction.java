/*
 * A redux Action that carries a single label string set at construction.
 */
package app.paywall3;

import com.zenridor.common.utils.redux.Action;

public final class DefaultPlanFailedAction implements Action {
  public final String label;

  public DefaultPlanFailedAction(String label) {
    this.label = label;
  }
}
