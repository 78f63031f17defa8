/*
 * A field-less action with no equals override, so every instance is distinct.
 */
package app.state.actions;

import com.zenridor.common.utils.redux.Action;

public final class AppState implements Action {
}
