/*
 * Stateless redux action with no fields, shared as one instance.
 */
package app.redux;

import com.zenridor.common.utils.redux.Action;

public final class DismissAction implements Action {

    public static final DismissAction INSTANCE = new DismissAction();
}
