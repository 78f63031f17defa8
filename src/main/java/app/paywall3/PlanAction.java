/*
 * An empty redux Action type, with no fields and no shared instance.
 */
package app.paywall3;

import com.zenridor.common.utils.redux.Action;

public final class PlanAction implements Action {}
